/*
 * Builds a customer-service chat input bar: it inflates its own text box, send view, extend
 * button, keyboard-mode button and voice recorder, and reports user actions to the listener
 * inherited from the base class. Each edit restyles the externally supplied emoji send button and
 * posts the text for message prediction. Clicks are routed by view id in onClick. The send view
 * and the emoji send button both go through sendTextMessage, which clears the box before passing
 * the content on. sendEnabled records the emoji button's last state, so the button is only
 * restyled when the input switches between empty and non-empty.
 */
package com.cysalio.module.kefu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.helpdesk.easeui.widget.RecorderMenu;
import com.leyi.chaoting.R;

public class CusChatMenu extends EaseChatPrimaryMenuBase implements View.OnClickListener{

    private EditText inputEditText;
    private View keyboardModeButton;
    private RecorderMenu recorderMenu;
    private Context context;
    private ImageButton extendButton;
    private TextView sendButton;
    /**
     * Mirrors whether the emoji send button is currently enabled; it starts false and is reset
     * whenever a new button is set.
     */
    private boolean sendEnabled = false;

    /**
     * This constructor calls initViews directly with no attributes; the two-argument form chains
     * to the three-argument one.
     */
    public CusChatMenu(Context context) {
        super(context);
        initViews(context, null);
    }

    public CusChatMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusChatMenu(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this menu and the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.ci, this, true);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        inputEditText = (EditText) findViewById(R.id.kefu_mesasge);
        recorderMenu = (RecorderMenu) findViewById(R.id.record_menu);

        sendButton = (TextView) findViewById(R.id.kefu_send);

        sendButton.setOnClickListener(this);

        keyboardModeButton.setOnClickListener(this);

        extendButton = (ImageButton) findViewById(R.id.kefu_extend);
        extendButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        // Gaining focus reports the same event as a tap on the box, so the host reacts even when
        // focus did not come from a click.
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && listener != null) {
                    listener.onEditTextClicked();
                }
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs after every edit, including the programmatic clear in sendTextMessage.
            @Override
            public void afterTextChanged(Editable s) {
                // 更新右侧按钮状态
                updateSendButtonState();

                // 消息预测
                ChatClient.getInstance().chatManager().postMessagePredict(s.toString());
            }
        });


            // The recording's duration in seconds and its file path are forwarded only when a
            // listener is set; otherwise they are dropped.
            recorderMenu.setAudioFinishRecorderListener(new RecorderMenu.AudioFinishRecorderListener() {

                @Override
                public void onFinish(float seconds, String filePath) {
                    if(listener != null){
                        listener.onRecorderCompleted(seconds, filePath);
                    }
                }
            });
        
    }

    /**
     * set text message
     */
    @Override
    public void setInputMessage(CharSequence inputStr) {
        inputEditText.setText(inputStr);
    }

    /**
     * determine if is recording
     */
    @Override
    public boolean isRecording() {
        return recorderMenu.isRecording();
    }

    @Override
    public void resetExtendButton() {
        if (extendButton != null) {
            extendButton.setActivated(false);
        }
    }


    /**
     * set menu icon
     */
    @Override
    public void setInputMenuButtonDrawable(Drawable extendButtonDrawabsle, Drawable sendBtnDrawable) {
        if(extendButtonDrawabsle != null && extendButton!= null) {
            extendButton.setImageDrawable(extendButtonDrawabsle);
        }

            if(sendBtnDrawable != null && sendButton!=null) {
                sendButton.setBackground(sendBtnDrawable);
            }
    }

    @Override
    public void setSendBtnColor(int color){
        sendButton.setTextColor(color);
    }


    @Override
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        inputEditText.append(emojiContent);
    }

    @Override
    public void onEmojiconDeleteEvent() {
        // Only dispatches when there is text, so a delete on an empty box does nothing.
        if (!TextUtils.isEmpty(inputEditText.getText())) {
            // A synthetic key-down (action 0) for the delete key, dispatched so the box deletes as
            // if the key had been pressed.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            inputEditText.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onExtendAllContainerHide() {
        resetInputLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tells the host first, then focuses the box and raises the soft keyboard on it.
        if (id == R.id.btn_set_mode_keyboard) { // show soft keyboard
            if(listener != null){
                listener.onToggleVoiceBtnClicked();
            }
            inputEditText.requestFocus();
            displayKeyboard(inputEditText);

        } else if (id == R.id.kefu_extend) { // toggle extend menu
            hideVoiceViews();
            // The activated state flips on each tap; resetExtendButton or a tap on the text box
            // clears it.
            extendButton.setActivated(!extendButton.isActivated());
            if(listener != null){
                listener.onToggleExtendClicked();
            }

        } else if (id == R.id.kefu_mesasge) {
            hideVoiceViews();
            extendButton.setActivated(false);
            if(listener != null){
                listener.onEditTextClicked();
            }

        } else if (id == R.id.kefu_send) {
            sendTextMessage();

        }
    }

    private void hideVoiceViews() {
        // hide keyboard mode switch button and recorder
        keyboardModeButton.setVisibility(View.GONE);
        recorderMenu.setVisibility(View.GONE);
    }

    protected void resetInputLayout() {
        // hide keyboard mode switch button and recorder, focus the input box
        keyboardModeButton.setVisibility(View.GONE);
        inputEditText.requestFocus();
        recorderMenu.setVisibility(View.GONE);
    }

    /**
     * send the text information of input and clear the input box
     */
    private boolean sendTextMessage() {
        if(listener != null){
            String content = inputEditText.getText().toString();
            // Empty text, and text that starts with a newline, is not sent and returns true. A
            // successful send returns false, as does having no listener.
            if (content.length() > 0 && !content.startsWith("\n")) {
                // Clearing fires the TextWatcher, which already updates the button. The explicit
                // call below does nothing more, because updateSendButtonState only acts on
                // transitions.
                inputEditText.setText("");
                updateSendButtonState();
                listener.onSendBtnClicked(content);
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    private void updateSendButtonState() {
        // 右侧按钮状态更新
        int length = inputEditText.getText().length();
        // Acts only on a change. Typing a first character while sendEnabled is false enables and
        // recolours the button; a second character changes nothing; deleting back to length 0
        // disables it.
        if (length > 0 && !sendEnabled){
            // emojiSendBtn is inherited and may be null until setEmojiSendBtn runs; sendEnabled is
            // still updated so the state stays in step.
            if (emojiSendBtn != null) {
            emojiSendBtn.setEnabled(true);
            emojiSendBtn.setBackgroundResource(R.color.co);
        }
            sendEnabled = true;
        } else if (length == 0 && sendEnabled) {
            if (emojiSendBtn != null) {
                emojiSendBtn.setEnabled(false);
                emojiSendBtn.setBackgroundResource(R.color.cn);
            }
            sendEnabled = false;
        }
    }

    @Override
    public void setEmojiSendBtn(Button emojiSendBtn) {
        super.setEmojiSendBtn(emojiSendBtn);
        // Resetting to false makes the next non-empty edit apply the enabled style to the new
        // button.
        sendEnabled = false;
        // The emoji button sends through the same path as the send view.
        emojiSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
    }

}
