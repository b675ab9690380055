/*
 * Bottom sheet of actions on a chat peer whose user id arrives in the fragment arguments. Its
 * buttons open the peer's home page, report the peer to the server, or just close the sheet; the
 * first two close it as well.
 */
package com.cysalio.module.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.dialog.BottomDialog;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

import org.json.JSONObject;

public class ChatMoreDialog extends BottomDialog {
    private String userId;

    public static ChatMoreDialog newInstance(String userId) {
        // The id travels in the arguments bundle, which the framework restores when the fragment
        // is recreated, and onCreate reads it back.
        Bundle args = new Bundle();
        args.putString("id", userId);
        ChatMoreDialog fragment = new ChatMoreDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.d4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("id");
    }


    @OnClick({R.id.iv_home, R.id.tv_home, R.id.iv_report, R.id.tv_report, R.id.negative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
            case R.id.tv_home:
                openHomePage();
                break;
            case R.id.iv_report:
            case R.id.tv_report:
                reportUser();
                break;
            case R.id.negative:
                dismiss();
                break;
        }
    }

    private void openHomePage() {
        APPUtils.startId(getContext(), UserHomePageActivity.class, userId);
        dismiss();
    }

    //举报
    private void reportUser() {
        // The host must be a BaseActivity, since its progress indicator is shown here and hidden
        // in the callback. The sheet closes at once while the request runs; the indicator is
        // hidden whatever the result, and only a positive code shows the success toast.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showProgress();
        getApi().reportUser(userId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> response, int code) {
                if (code > 0) {
                    ToastUtils.showToast(null, "举报成功");
                }
                activity.dismissLoadingProgress();
            }
        }.acceptNullData(true));
        dismiss();
    }
}
