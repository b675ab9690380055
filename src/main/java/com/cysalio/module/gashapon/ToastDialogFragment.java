/*
 * Shows a small untitled dialog with a waiting message that closes itself after a fixed delay, or
 * earlier when certain EventBus messages arrive. onViewCreated sets the text, subscribes to the
 * default EventBus and schedules the timed dismiss. onDestroyView cancels that timer and
 * unsubscribes, so these two methods must stay paired.
 */
package com.cysalio.module.gashapon;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leyi.chaoting.R;
import com.cysalio.module.base.MsgEvent;

import de.greenrobot.event.EventBus;

public class ToastDialogFragment extends ExposedDialogFragment {
    @BindView(R.id.tv_toast)
    TextView tvToast;

    private String message = "订单创建中，请稍等...";

    /**
     * 默认显示10秒后自动消失
     */
    private long delayMillis = 10000l;
    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread, so
     * the delayed dismiss runs there.
     */
    private Handler handler = new Handler();

    public static ToastDialogFragment newInstance() {
        Bundle args = new Bundle();
        ToastDialogFragment fragment = new ToastDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.f4);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.di, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToast.setText(message);

        EventBus.getDefault().register(this);

        // If the view is torn down first, onDestroyView removes this runnable, so it never fires
        // after the view is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingLoss();
            }
        }, delayMillis);
    }

    /**
     * 手动dismiss
     */
    public void dismissNow() {
        // Dropping the pending timer first keeps a second dismiss from firing later.
        handler.removeCallbacksAndMessages(null);
        dismissAllowingLoss();
    }

    private void dismissAllowingLoss() {
        // The state-loss variant lets the dismiss go through even after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread; codes 8001, 8002 and 8004 all close the dialog
     * early, and any other code is ignored.
     */
    public void onEventMainThread(MsgEvent msg) {
        if (msg.what == 8001) {
            dismissNow();
        } else if (msg.what == 8004 || msg.what == 8002) {
            dismissNow();
        }
    }
}
