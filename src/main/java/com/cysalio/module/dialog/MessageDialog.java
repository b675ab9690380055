/*
 * Builds a two-button message dialog fragment whose texts, listeners and callback are set through
 * chained setters before it is shown, then applied to the inflated views in onViewCreated. Only
 * the layout id travels in the arguments; everything else lives in plain fields, so setters must
 * run before the view is created, and their values are not restored if the system recreates the
 * fragment. A click first runs the matching per-button listener, then either hands the dialog to
 * the ButtonCallback or, when none is set, dismisses it.
 */
package com.cysalio.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;

import com.leyi.chaoting.R;
import com.cysalio.utils.APPUtils;

public class MessageDialog extends ExposedDialogFragment implements View.OnClickListener {
    /**
     * Starts empty rather than null, so a dialog with no setMessage call takes the no-content
     * branch in onViewCreated and hides tv_content.
     */
    private CharSequence message = "";
    private CharSequence title;

    private View.OnClickListener rightClickListener;
    private View.OnClickListener leftClickListener;

    private CharSequence leftButtonText;
    private CharSequence rightButtonText;

    /**
     * Set only by setButtonTexts; when non-empty they are applied last in onViewCreated and
     * override leftButtonText/rightButtonText and the default labels.
     */
    private CharSequence leftText;
    private CharSequence rightText;

    private int leftTextColor;
    private int rightTextColor;

    private boolean hideLeft;

    //文本对其方式
    private int gravity;

    /**
     * When set, clicks no longer dismiss the dialog automatically; the callback receives the
     * dialog and decides whether to dismiss it.
     */
    private ButtonCallback callback;

    public interface ButtonCallback {
        void onLeftClick(MessageDialog dialog);

        void onRightClick(MessageDialog dialog);
    }

    public static MessageDialog create() {
        return createWithLayout(0);
    }

    /*
     * @param layout 自定义布局,传0则使用默认布局
     * 需要具有id的控件 tv_title tv_content tv_left tv_right space
     */
    public static MessageDialog createWithLayout(int layout) {
        // A custom layout must contain tv_title, tv_content, tv_left, tv_right and space; when the
        // message is empty the title's layout params are cast to ConstraintLayout's, so tv_title
        // must then sit directly inside a ConstraintLayout.
        Bundle bundle = new Bundle();
        bundle.putInt("layout", layout);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.appDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 0 selects the bundled dialog_message layout; any other value is used as a layout
        // resource id as is.
        int layout = getArguments().getInt("layout");
        int layoutRes = layout == 0 ? R.layout.dialog_message : layout;
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
        Space space = (Space) view.findViewById(R.id.space);

        if (!TextUtils.isEmpty(message)) {
            contentTextView.setText(message);
            // 0 means no gravity was set, leaving the layout's own gravity in place.
            if (gravity != 0) {
                contentTextView.setGravity(gravity);
            }
        } else {
            contentTextView.setVisibility(View.GONE);

            // With no content, the title gets a 26.5dp top margin and the space a 27dp height,
            // both converted to pixels for the current screen density.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleTextView.getLayoutParams();
            layoutParams.topMargin = APPUtils.dp2px(getContext(), 26.5f);
            // 缺省身高
            ViewGroup.LayoutParams params = space.getLayoutParams();
            params.height = APPUtils.dp2px(getContext(), 27f);
        }

        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        TextView left = (TextView) view.findViewById(R.id.tv_left);
        TextView right = (TextView) view.findViewById(R.id.tv_right);

        if (left != null && hideLeft) {
            hideView(left);
        }

        // Labels are chosen in two steps: the setLeftButtonText/setRightButtonText value or the
        // default cancel/confirm label here, then the setButtonTexts values below if non-empty;
        // e.g. setLeftButtonText("A") with setButtonTexts("B", null) shows B on the left and the
        // default confirm label on the right.
        left.setText(TextUtils.isEmpty(leftButtonText) ? "取消" : leftButtonText);
        right.setText(TextUtils.isEmpty(rightButtonText) ? "确定" : rightButtonText);

        left.setOnClickListener(this);
        right.setOnClickListener(this);

        // A color is applied only when its int value is positive; 0, the field default, keeps the
        // color from the layout.
        if (leftTextColor > 0) {
            left.setTextColor(leftTextColor);
        }

        if (rightTextColor > 0) {
            right.setTextColor(rightTextColor);
        }

        if (!TextUtils.isEmpty(leftText)) {
            left.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            right.setText(rightText);
        }
    }

//===================================setter======================================

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setLeftButtonText(CharSequence text) {
        this.leftButtonText = text;
        return this;
    }

    public MessageDialog setRightButtonText(CharSequence text) {
        this.rightButtonText = text;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    public MessageDialog setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }

    public MessageDialog setButtonTexts(CharSequence left, CharSequence right) {
        this.leftText = left;
        this.rightText = right;
        return this;
    }

    public MessageDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Per-button listeners run before the callback or dismissal below, so they see the dialog
        // still showing.
        switch (v.getId()) {
            case R.id.tv_left:
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                break;
            case R.id.tv_right:
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                break;
            default:
                break;
        }

        // The else branch treats every non-left click as a right click; only tv_left and tv_right
        // use this listener, so that covers exactly the two buttons.
        if (callback != null) {
            if (v.getId() == R.id.tv_left) {
                callback.onLeftClick(this);
            } else {
                callback.onRightClick(this);
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    public MessageDialog setHideLeft(boolean hideLeft) {
        this.hideLeft = hideLeft;
        return this;
    }

    public MessageDialog setCallback(ButtonCallback callback) {
        this.callback = callback;
        return this;
    }
}
