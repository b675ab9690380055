/*
 * Test screen that inflates R.layout.ca; its bn1 button, bound by TestFragment_ViewBinding,
 * disconnects the IM client.
 */
package com.cysalio.task;

import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.CompatFragment;

public class TestFragment extends CompatFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ca;
    }

    @OnClick(R.id.bn1)
    public void onViewClicked() {
        IMClient.getIns().disconnect();
    }
}
