/*
 * Hosts a HotTopicFragment, placed in the hot_topic_rcyc container of layout c4 when initData
 * runs.
 */
package com.cysalio.module.home;

import android.os.Bundle;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;

public class HotTopicActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        HotTopicFragment hotTopicFragment = HotTopicFragment.initPresenter();
        // replace swaps out any fragment already in the container instead of stacking another.
        getSupportFragmentManager().beginTransaction().replace(R.id.hot_topic_rcyc,hotTopicFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c4;
    }
}
