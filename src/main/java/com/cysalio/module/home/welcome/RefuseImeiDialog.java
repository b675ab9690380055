/*
 * Dialog fragment offering two choices after the phone-state permission is refused; each button
 * closes the dialog and then reports the choice to the listener set through setListener.
 */
package com.cysalio.module.home.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cysalio.module.dialog.CompatDialog;
import com.leyi.chaoting.R;

/**
 * Shown when the phone-state permission is refused: go on without it, or open the app settings.
 */
public class RefuseImeiDialog extends CompatDialog {
    private OnRefuseListener listener;

    public static RefuseImeiDialog newInstance() {
        RefuseImeiDialog fragment = new RefuseImeiDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refuse_imei;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.es);
        // Not cancelable, so the back key and taps outside cannot close it; only the two buttons
        // do.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_retry).setOnClickListener(v -> {
            // Dismisses before notifying, so the listener may show another dialog or leave the
            // screen; the state-loss variant avoids an exception when state is already saved. With
            // no listener set, the button only closes the dialog.
            dismissAllowingStateLoss();
            if (listener != null) listener.onRetry();
        });
        view.findViewById(R.id.tv_settings).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onOpenSettings();
        });
    }

    public RefuseImeiDialog setListener(OnRefuseListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnRefuseListener {
        void onRetry();

        void onOpenSettings();
    }
}
