/*
 * Builds a bottom-sheet message box from chained setters. Title, message, button texts and
 * colours, click and cancel listeners and the close-button toggle are kept in fields. They are
 * applied to the views in onActivityCreated, after the base class has bound the dialog. Only the
 * layout id goes into the arguments. In clean mode a single confirm button replaces the negative
 * and positive pair. Every tap runs the matching listener, if one is set, and then dismisses.
 */
package com.cysalio.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.leyi.chaoting.R;
import com.cysalio.module.base.App;
import com.cysalio.service.LogService;

public class BottomMsgDialog extends BottomDialog implements View.OnClickListener {
    public enum MessageType {
        PAY,
        SETDOLL,
        PLAYING_OUT,
        OTHER
    }

    private CharSequence title;
    private CharSequence message = "";
    private CharSequence negativeText, positiveText;
    private View.OnClickListener clickListener;
    private View.OnClickListener cancelListener;
    private int positiveColor;
    private int negativeColor;
    private boolean clean;  // 是否是单按钮确认
    private boolean showClose = true;
    private String logTag;

    public MessageType type = MessageType.OTHER;

    @Override
    protected int getContentLayoutId() {
        int layout = getArguments().getInt("layout");
        // A layout of 0, as newInstance() and newClean() pass, selects the default layout.
        return layout == 0 ? R.layout.d3 : layout;
    }

    public static BottomMsgDialog newInstance() {
        return newInstance(0);
    }

    public static BottomMsgDialog newClean() {
        Bundle bundle = new Bundle();
        bundle.putInt("layout", 0);
        BottomMsgDialog msgDialog = new BottomMsgDialog();
        // Single-button mode always uses the default layout; clean is kept as a field rather than
        // as an argument.
        msgDialog.clean = true;
        msgDialog.setArguments(bundle);
        return msgDialog;
    }

    public static BottomMsgDialog newInstance(int layout) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout", layout);
        BottomMsgDialog msgDialog = new BottomMsgDialog();
        msgDialog.setArguments(bundle);
        return msgDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View decorView = getDialog().getWindow().getDecorView();
        TextView t_message = decorView.findViewById(R.id.message);
        // Without setMsg, the layout's own message text is left as it is.
        if (!TextUtils.isEmpty(message)) {
            t_message.setText(message);

        }

        TextView t_title = decorView.findViewById(R.id.title);
        // An empty or null title hides the title view instead of leaving blank space.
        if (TextUtils.isEmpty(title)) {
            t_title.setVisibility(View.GONE);
        } else {
            t_title.setText(title);
        }

        View close = decorView.findViewById(R.id.close);
        // The close view is optional, so a custom layout may leave it out; negative, positive and
        // bn_comfirm are used without a null check and must exist in any layout passed to
        // newInstance(int).
        if (close != null)
            if (!showClose) {
                close.setVisibility(View.GONE);
            } else {
                close.setOnClickListener(this);
            }

        TextView t_ngt = decorView.findViewById(R.id.negative);
        TextView t_pst = decorView.findViewById(R.id.positive);
        t_ngt.setOnClickListener(this);
        t_pst.setOnClickListener(this);

        TextView bn_comfirm = decorView.findViewById(R.id.bn_comfirm);
        bn_comfirm.setOnClickListener(this);

        // INVISIBLE keeps the pair's space in the layout, while GONE removes the unused confirm
        // button entirely.
        if (clean) {
            t_ngt.setVisibility(View.INVISIBLE);
            t_pst.setVisibility(View.INVISIBLE);
        } else {
            bn_comfirm.setVisibility(View.GONE);
        }


        // Only non-zero values apply, so 0 keeps the layout colour. An opaque ARGB value such as
        // 0xFFFF0000 is -65536 as an int and still applies.
        if (negativeColor != 0) {
            t_ngt.setTextColor(negativeColor);
        }
        if (positiveColor != 0) {
            t_pst.setTextColor(positiveColor);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            t_ngt.setText(negativeText);
        }

        // The positive text also labels the single confirm button, so clean dialogs take their
        // label from setButton's second argument.
        if (!TextUtils.isEmpty(positiveText)) {
            t_pst.setText(positiveText);
            bn_comfirm.setText(positiveText);
        }

        logTag = "";
        if (!TextUtils.isEmpty(logTag)) {
            LogService.writeLog(App.mContext, "弹出" + logTag);
        }

    }

    public BottomMsgDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public BottomMsgDialog setMsg(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Parameter order is negative first, positive second.
     */
    public BottomMsgDialog setButtonColor(int negativeColor, int positiveColor) {
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        return this;
    }

    public BottomMsgDialog setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public BottomMsgDialog setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public BottomMsgDialog setButton(CharSequence negativeText, CharSequence positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        return this;
    }


    public BottomMsgDialog showClose(boolean show) {
        this.showClose = show;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Positive and confirm share clickListener, negative uses cancelListener, and close or any
        // other view runs no listener; every case still dismisses.
        switch (v.getId()) {
            case R.id.positive:
            case R.id.bn_comfirm:
                if (clickListener != null) clickListener.onClick(v);
                break;
            case R.id.negative:
                if (cancelListener != null) cancelListener.onClick(v);
                break;
            default:
                break;
        }

        // Allowing state loss lets a tap dismiss the dialog even after the host has saved its
        // state.
        dismissAllowingStateLoss();
        if (!TextUtils.isEmpty(logTag)) {
            LogService.writeLog(App.mContext, "");
        }
    }

    public BottomMsgDialog setType(MessageType type) {
        this.type = type;
        return this;
    }
}
