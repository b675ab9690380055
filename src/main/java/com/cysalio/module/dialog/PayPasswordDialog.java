/*
 * Shows a payment-password dialog that displays an amount, relays digits and deletions from the
 * on-screen PayPasswordKeyboard to the PayPasswordKeyboardNum entry row, and passes the entered
 * password to a listener once that row reports it finished. The amount is stored in the arguments
 * and reloaded in onCreate, so it survives fragment recreation, while the finish listener is a
 * plain field and does not. The dialog never dismisses itself when the password completes; the
 * listener's owner decides.
 */
package com.cysalio.module.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.leyi.chaoting.R;
import com.cysalio.module.wallet.ForgetPswActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.PayPasswordKeyboard;
import com.cysalio.view.PayPasswordKeyboardNum;

public class PayPasswordDialog extends ExposedDialogFragment implements View.OnClickListener {
    ImageView closeButton;
    TextView forgetPswView;
    TextView rmbNumView;

    public PayPasswordKeyboardNum ll_psw_root;
    PayPasswordKeyboard keyboard;

    private String amount;

    private PasswordFinishListener finishListener;

    public static PayPasswordDialog newInstance(String number) {
        Bundle args = new Bundle();
        args.putString("amount", number);
        PayPasswordDialog fragment = new PayPasswordDialog();
        // The field is set directly as well as through the arguments; onCreate reads the arguments
        // again and overwrites it with the same value.
        fragment.amount = number;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay_password, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("amount")) {
            amount = getArguments().getString("amount");
        }
        setStyle(STYLE_NO_TITLE, R.style.appDialog);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = (ImageView) view.findViewById(R.id.iv_close_key);
        forgetPswView = (TextView) view.findViewById(R.id.tv_forget_psw);
        rmbNumView = (TextView) view.findViewById(R.id.tv_rmb_num);
        rmbNumView.setText(amount);

        closeButton.setOnClickListener(this);
        forgetPswView.setOnClickListener(this);

        bindViews(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_key://dismiss
                dismiss();
                break;
            case R.id.tv_forget_psw://忘记密码
                // Opens the password reset screen without dismissing this dialog.
                APPUtils.start(getActivity(), ForgetPswActivity.class);
                break;
        }
    }

    /**
     * Can be called before or after the view exists, because the entry row's callback reads
     * finishListener only when the password completes; a null listener makes completion a no-op.
     */
    public void setOnFinishPsw(PasswordFinishListener listener) {
        this.finishListener = listener;
    }

    private void bindViews(View rootView) {
        keyboard = (PayPasswordKeyboard) rootView.findViewById(R.id.psw_view);
        ll_psw_root = (PayPasswordKeyboardNum) rootView.findViewById(R.id.ll_psw_root);
        // The keyboard never touches the entry row directly; these three callbacks are the whole
        // wiring: key presses append via inputNum, delete removes via deleteNum, and the row's
        // finish event is passed on.
        ll_psw_root.setOnFinishPsw(new PayPasswordKeyboardNum.PasswordListener() {
            @Override
            public void onFinish(String psw) {
                if (finishListener != null) {
                    finishListener.onFinish(psw);
                }
            }
        });
        keyboard.setOnClickDelete(new PayPasswordKeyboard.DeleteListener() {
            @Override
            public void onDelete() {
                ll_psw_root.deleteNum();
            }
        });
        keyboard.setOnClickKey(new PayPasswordKeyboard.KeyListener() {
            @Override
            public void onKey(String key) {
                ll_psw_root.inputNum(key);
            }
        });

    }

    public interface PasswordFinishListener {
        void onFinish(String password);
    }
}
