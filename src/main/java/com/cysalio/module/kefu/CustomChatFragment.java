/*
 * Customizes the helpdesk chat fragment. It swaps in CusChatMenu as the input bar, loads drawables
 * and a greeting from a style, and supplies chat rows for order and evaluation text messages.
 * onCreate runs before the fragment's views exist and sets inherited fields. onMessageListInit
 * styles the bubbles, buttons and input background once the message list and menu exist. A
 * keyboard-height listener slides the fragment's root view up by the keyboard height and back
 * down. The fragment is its own chat listener with mostly empty callbacks, and it forwards a doll
 * picked in result 1000 to KefuActivity.
 */
package com.cysalio.module.kefu;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRowEvaluation;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.leyi.chaoting.R;
import com.cysalio.bean.gashapon.GashaponRecordBean;
import com.cysalio.view.KeyboardHeightHelper;

public class CustomChatFragment extends ChatFragment implements ChatFragment.EaseChatFragmentListener {
    /**
     * View-type ids for the custom rows, one per direction; getCustomChatRowType returns them, or
     * -1 for any other message.
     */
    public static final int MESSAGE_TYPE_SENT_ORDER = 3;
    public static final int MESSAGE_TYPE_RECV_ORDER = 4;

    public static final int MESSAGE_TYPE_SENT_EVAL= 5;
    public static final int MESSAGE_TYPE_RECV_EVAL = 6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //　添加自定义CusChatMenu
        cusChatMenu = new CusChatMenu(getContext());
        this.FileProvideAuth = "com.leyi.chaoting.fileprovider";
        // Reads attributes of the Kefu styleable from a fixed style; each index is a position in
        // that styleable array. The TypedArray is recycled after the reads.
        TypedArray array = getContext().obtainStyledAttributes(R.style.fe,com.cysalio.egggame.R.styleable.Kefu);
        Drawable oneDrawable = array.getDrawable(8);
        Drawable twoDrawable = array.getDrawable(1);
        Drawable threeDrawable = array.getDrawable(0);
        Drawable fourDrawable = array.getDrawable(13);
        CusRobotGreeting = array.getString(2);
        array.recycle();
        Drawable [] ids = new Drawable[]{oneDrawable, twoDrawable, threeDrawable, fourDrawable};

        // Copies only as many drawables as both arrays hold, so a shorter itemDddds cannot
        // overflow and a longer one keeps its remaining entries.
        System.arraycopy(ids, 0, itemDddds, 0, Math.min(itemDddds.length, ids.length));

        setChatFragmentListener(this);

        version = 1;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        KeyboardHeightHelper helper = new KeyboardHeightHelper(getActivity());
        helper.setListener(new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(boolean show, int height) {
                View vv = getView();
                // The keyboard callback can arrive after the fragment's view is gone, when getView
                // returns null.
                if (vv == null) return;
                ObjectAnimator animator;
                if (show) {
                    // On show the view moves from 0 to -height, so a 600 px keyboard lifts it 600
                    // px over 200 ms. On hide it returns from its current Y to 0 over 150 ms.
                    animator = ObjectAnimator.ofFloat(vv, View.Y, 0, -height);
                    animator.setDuration(200);
                } else {
                    animator = ObjectAnimator.ofFloat(vv, View.Y, vv.getY(), 0);
                    animator.setDuration(150);
                }
                animator.start();
            }
        });
    }

    @Override
    protected void chooseDoll() {
        super.chooseDoll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1000 carries the chosen record in the
        // "doll" extra, which is forwarded only when the host is KefuActivity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if(getActivity() instanceof KefuActivity){
                        GashaponRecordBean.Record doll = (GashaponRecordBean.Record)data.getSerializableExtra("doll");
                        ((KefuActivity)getActivity()).onDollSelected(doll);
                    }
                    break;
            }
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        //添加自定义菜单项
        for(int i = 1; i< itemStrings.length; i++){
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i],itemDddds[i],itemResIds[i], extendMenuItemClickListener);
        }
    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(Message message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(Message message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public CustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProviderImpl();
    }

    @Override
    protected void onMessageListInit() {
        super.onMessageListInit();
        // Reads the same styleable as onCreate again, now that messageList and inputMenu exist;
        // colours fall back to 0 when an attribute is absent.
        TypedArray array = getContext().obtainStyledAttributes(R.style.fe,com.cysalio.egggame.R.styleable.Kefu);

        messageList.setMyBubbleBg(array.getDrawable(10));

        messageList.setOtherBuddleBg(array.getDrawable(9));

        inputMenu.setBackgroundColor(array.getColor(3, 0));

        messageList.setListButtonStyle(array.getColor(5, 0), array.getDrawable(4));

        messageList.setListMenuTextColor(array.getColorStateList(6));

       messageList.setCustomAttribute(array);

        array.recycle();
    }

    private final class CustomChatRowProviderImpl implements CustomChatRowProvider {


        @Override
        public int getCustomChatRowType(Message message) {
            int viewtype = -1;
            if(message.getType() == Message.Type.TXT) {
                switch (MessageHelper.getMessageExtType(message)) {
                    case OrderMsg:
                        // A received order message gets type 4 and a sent one gets type 3;
                        // evaluations map the same way to 6 and 5.
                        viewtype = message.direct() == Message.Direct.RECEIVE ? MESSAGE_TYPE_RECV_ORDER : MESSAGE_TYPE_SENT_ORDER;
                        break;
                    case EvaluationMsg:
                        viewtype = message.direct() == Message.Direct.RECEIVE ? MESSAGE_TYPE_RECV_EVAL : MESSAGE_TYPE_SENT_EVAL;
                        break;
                }
            }
            return viewtype;
        }

        @Override
        public ChatRow getCustomChatRow(final Message message, final int position, final BaseAdapter adapter) {
            // Stays null for every other message, matching the -1 type returned above.
            ChatRow chatrow = null;
            if(message.getType() == Message.Type.TXT){
                switch (MessageHelper.getMessageExtType(message)){
                    case OrderMsg:
                        chatrow = new OrderChatRow(getActivity(), message, position, adapter);
                        break;
                    case EvaluationMsg:
                        chatrow = new ChatRowEvaluation(getActivity(), message, position, adapter, EvaluateActivity.class);
                        break;
                }
            }
            return chatrow;
        }

        @Override
        public int getCustomChatRowTypeCount() {
            return 11;
        }
    }
}
