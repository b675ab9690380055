package com.cysalio.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysalio.module.base.BaseFragment;
import com.cysalio.utils.APPUtils;
import com.leyi.chaoting.R;

/**
 * Message tab of HomeActivity: the system message lists by type and the comment, like and follow
 * notices.
 */
public class MessageCenterFragment extends BaseFragment {
    private static final int[] IDS = {R.id.msg_service, R.id.msg_activity, R.id.msg_system, R.id.msg_sales,
            R.id.msg_order, R.id.msg_comment, R.id.msg_favor, R.id.msg_follow};
    private static final String[] TYPES = {"service", "activity", "system", "sales", "order"};
    private static final Class<?>[] SCREENS = {CommentMsgActivity.class, FavorMsgActivity.class, FollowMsgActivity.class};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < IDS.length; i++) {
            int entry = i;
            view.findViewById(IDS[i]).setOnClickListener(v -> open(entry));
        }
    }

    private void open(int entry) {
        if (APPUtils.isFastClick()) return;
        Intent intent = new Intent();
        if (entry < TYPES.length) {
            intent.setClass(getContext(), SysMessageActivity.class).putExtra("type", TYPES[entry]);
        } else {
            intent.setClass(getContext(), SCREENS[entry - TYPES.length]);
        }
        startActivity(intent);
    }
}
