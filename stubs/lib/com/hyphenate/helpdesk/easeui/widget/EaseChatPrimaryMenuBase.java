// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * The input bar above the extend menu: the app supplies its own and reports through listener.
 */
public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {
    protected EaseChatPrimaryMenuListener listener;
    protected Button emojiSendBtn;

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public void setEmojiSendBtn(Button emojiSendBtn) {
        this.emojiSendBtn = emojiSendBtn;
    }

    protected void displayKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public abstract void setInputMessage(CharSequence inputStr);

    public abstract boolean isRecording();

    public abstract void resetExtendButton();

    public abstract void setInputMenuButtonDrawable(Drawable extendButtonDrawable, Drawable sendBtnDrawable);

    public abstract void setSendBtnColor(int color);

    public abstract void onEmojiconInputEvent(CharSequence emojiContent);

    public abstract void onEmojiconDeleteEvent();

    public abstract void onExtendAllContainerHide();

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleVoiceBtnClicked();

        void onToggleExtendClicked();

        void onEditTextClicked();

        void onRecorderCompleted(float seconds, String filePath);
    }
}
