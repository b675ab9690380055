/*
 * Builds and shows EasyDialog popups: a picker over a string array, a log-out dialog, a generic
 * two-button dialog and the privacy/agreement statement. Each method inflates a layout into an
 * EasyDialog, wires its views to a listener, shows it with toggleDialog and returns it so the
 * caller can close it later. Buttons are reported with LEFT_BTN or RIGHT_BTN, and the log-out
 * close icon reports -1. Most buttons leave the dialog open, so the listener must dismiss it. The
 * exceptions are the picker cancel, the log-out close icon and the statement's agree button, which
 * dismiss it themselves.
 */
package com.cysalio.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.leyi.chaoting.R;
import com.cysalio.bean.myinfo.Pickers;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.service.LogService;
import com.cysalio.view.EasyDialog;
import com.cysalio.view.PickerScrollView;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * Positions passed to the listeners: 0 for the left or cancel side, 1 for the right or confirm
     * side.
     */
    public static final int LEFT_BTN = 0;
    public static final int RIGHT_BTN = 1;

    /**
     * Each item gets an id counting from 1, so {"A","B"} becomes A→"1" and B→"2".
     */
    public static EasyDialog showEditJiedao(Context context, String[] data, PickerChoiceListener listener) {
        // A one-element array lets the anonymous listeners below update the chosen value. Until a
        // picker event fires, the buttons report this starting value.
        final String[] SELECT_ID = {""};
        EasyDialog dialog = new EasyDialog(context, R.layout.d6, false);
        PickerScrollView pickerChoiceScrollview = (PickerScrollView) dialog.getView(R.id.picker_chioce_scrlllview);
        List<Pickers> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            list.add(new Pickers(data[i], i + 1 + ""));
        }
        pickerChoiceScrollview.setData(list);
        // Both the text-change and select callbacks store the shown text. The Pickers id is only
        // printed, never reported.
        pickerChoiceScrollview.setOnDrawListener(new PickerScrollView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                SELECT_ID[0] = text;
            }
        });
        pickerChoiceScrollview.setOnSelectListener(new PickerScrollView.OnSelectListener() {
            @Override
            public void onSelected(Pickers pickers) {
                System.out.println(pickers.getShowId() + "--" + pickers.getShowConetnt());
                SELECT_ID[0] = pickers.getShowConetnt();
            }
        });
        // Cancel reports LEFT_BTN and then closes the dialog itself.
        dialog.getView(R.id.picker_chioce_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoice(dialog, LEFT_BTN, SELECT_ID[0]);
                }
                dialog.dismissDialog();
            }
        });
        // Confirm reports RIGHT_BTN but leaves the dialog open, so the listener has to dismiss it.
        dialog.getView(R.id.picker_chioce_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoice(dialog, RIGHT_BTN, SELECT_ID[0]);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * The close icon reports -1 and dismisses. Positive and negative report LEFT_BTN and RIGHT_BTN
     * without dismissing.
     */
    public static EasyDialog showLogOutDialog(Context context, ButtonClickListener listener) {
        EasyDialog dialog = new EasyDialog(context, R.layout.d7, false);
        dialog.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(dialog, -1);
                }
                dialog.dismissDialog();
            }
        });
        dialog.getView(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(dialog, LEFT_BTN);
                }
            }
        });
        dialog.getView(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(dialog, RIGHT_BTN);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    public static EasyDialog showTwoBtnDialog(Context context, String title, String content, String left, String right, ButtonClickListener listener) {
        EasyDialog dialog = new EasyDialog(context, R.layout.dj, false, true);
        TextView tv_content = (TextView) dialog.getView(R.id.tv_content);
        TextView tv_left = (TextView) dialog.getView(R.id.tv_left);
        TextView tv_right = (TextView) dialog.getView(R.id.tv_right);
        TextView tv_title = (TextView) dialog.getView(R.id.tv_title);
        Space space = (Space) dialog.getView(R.id.space);
        // A null or empty argument keeps the text already set in the layout.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        } else {
            // With no content, the body is hidden. The title margin and spacer height are then set
            // through dp2px, so the gaps scale with screen density.
            tv_content.setVisibility(View.GONE);
            // 没有内容时手动调整标题边距和间隔高度
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_title.getLayoutParams();
            layoutParams.topMargin = APPUtils.dp2px(context, 26.5f);
            space.getLayoutParams().height = APPUtils.dp2px(context, 27f);
        }
        if (!TextUtils.isEmpty(left)) {
            tv_left.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            tv_right.setText(right);
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(dialog, LEFT_BTN);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(dialog, RIGHT_BTN);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    public interface PickerChoiceListener {
        void onChoice(EasyDialog dialog, int position, String ID);
    }

    public interface ButtonClickListener {
        void onButtonClick(EasyDialog dialog, int position);
    }

    /**
     * 显示用户协议与隐私政策的声明弹窗，用户同意后不再提示
     */
    public static EasyDialog showStatementDialog(Context context, String content) {
        EasyDialog dialog = new EasyDialog(context, R.layout.k7, false);
        LogService.writeLog(App.mContext, "声明的弹窗， 显示 : ");
        // Back-key handling is turned off on this dialog, so the buttons are the way to answer it.
        TextView tvContent = (TextView) dialog.getView(R.id.tv_content);
        dialog.setKeyBackForbid();

        // 第一个《》链接隐私政策，最后一个《》链接用户协议
        final SpannableString ss = new SpannableString(content);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.start(context, AppConfig.PRIVACY_URL);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF5E00"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.start(context, AppConfig.USERAGREEMENT_URL);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF5E00"));
                ds.setUnderlineText(false);
            }
        };

        // The content must contain both 《 and 》: indexOf returns -1 for a missing bracket, and
        // setSpan rejects a negative start. The +1 includes the closing 》 in the link. With only
        // one pair in the text, both spans cover the same range.
        ss.setSpan(privacySpan, content.indexOf("《"),
                content.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(agreementSpan, content.lastIndexOf("《"),
                content.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // LinkMovementMethod replaces the scrolling method set just above. It extends
        // ScrollingMovementMethod, so the text still scrolls and the spans receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured box that would otherwise flash over a pressed
        // link.
        tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        tvContent.setGravity(Gravity.START);
        tvContent.setText(ss);
        final TextView tvLeftBtn = (TextView) dialog.getView(R.id.tv_left_btn);
        final TextView tvRightBtn = (TextView) dialog.getView(R.id.tv_right_btn);
        // Only the agree button starts in the selected state.
        tvLeftBtn.setSelected(false);
        tvRightBtn.setSelected(true);

        // Declining only shows a toast and keeps the dialog up, since the service needs consent to
        // continue.
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogService.writeLog(App.mContext, "声明的弹窗：不同意关闭");
                ToastUtils.showToast(context, "需要获得您的同意，才能继续使用服务");

            }
        });

        // Agreeing dismisses the dialog and stores false under check_statement_dialog with
        // SPUtils; this is the only path here that records consent.
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogService.writeLog(App.mContext, "声明的弹窗：同意关闭");
                dialog.dismissDialog();
                SPUtils.put(context, "check_statement_dialog", false);

            }
        });

        // The close icon calls toggleDialog, the same call that showed the dialog, and stores no
        // consent.
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.toggleDialog();
                LogService.writeLog(App.mContext, "声明的弹窗：关闭");
            }
        });

        dialog.toggleDialog();
        return dialog;
    }
}
