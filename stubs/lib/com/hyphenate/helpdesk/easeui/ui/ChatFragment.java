// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.EaseChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * The chat with the service number in the arguments (the extras IntentBuilder made): the
 * conversation's messages above cusChatMenu; text sent from it is added to the conversation.
 * An empty conversation starts with CusRobotGreeting as a received message.
 */
public class ChatFragment extends Fragment {
    /**
     * FileProvider authority for camera pictures, and the extend items (the subclass fills them
     * in); this stand-in sends text only and has none of its own.
     */
    protected String FileProvideAuth;
    protected String CusRobotGreeting;
    protected int version;
    protected int[] itemStrings = {};
    protected int[] itemdrawables = {};
    protected int[] itemIds = {};
    protected int[] itemResIds = {};
    protected Drawable[] itemDddds = {};
    protected EaseChatPrimaryMenuBase cusChatMenu;
    protected EaseChatInputMenu inputMenu;
    protected MessageList messageList;
    private EaseChatFragmentListener chatFragmentListener;
    protected EaseChatInputMenu.ExtendMenuItemClickListener extendMenuItemClickListener = (itemId, view) -> {
        if (chatFragmentListener != null) chatFragmentListener.onExtendMenuItemClick(itemId, view);
    };
    private String toChatUsername;

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new MessageList(getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(getContext(), cusChatMenu);
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Title and queue extras are not read here, unlike the kefu chat screen, which shows the
        // title in its title bar.
        toChatUsername = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        VisitorInfo visitor = (VisitorInfo) args.getSerializable(IntentBuilder.EXTRA_VISITOR_INFO);
        String nick = args.getBoolean(IntentBuilder.EXTRA_SHOW_NICK) && visitor != null ? visitor.getNickName() : null;
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation.getAllMessages().isEmpty() && !TextUtils.isEmpty(CusRobotGreeting)) {
            conversation.insertMessage(new Message(Message.Direct.RECEIVE, toChatUsername, CusRobotGreeting));
        }
        messageList.init(conversation, nick,
                chatFragmentListener == null ? null : chatFragmentListener.onSetCustomChatRowProvider());
        onMessageListInit();
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
    }

    /**
     * Taps on a message go to the listener.
     */
    protected void onMessageListInit() {
        messageList.setOnItemClickListener((parent, v, position, id) -> {
            // The listener's result is ignored here, while the library's chat screen handles the
            // tap itself when the listener returns false.
            if (chatFragmentListener != null) chatFragmentListener.onMessageBubbleClick((Message) parent.getItemAtPosition(position));
        });
        messageList.setOnItemLongClickListener((parent, v, position, id) -> {
            if (chatFragmentListener == null) return false;
            chatFragmentListener.onMessageBubbleLongClick((Message) parent.getItemAtPosition(position));
            return true;
        });
    }

    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], itemDddds[i], itemResIds[i], extendMenuItemClickListener);
        }
    }

    /**
     * The kefu fork's doll picker; this stand-in has no such item.
     */
    protected void chooseDoll() {
    }

    protected void sendTextMessage(String content) {
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(content, toChatUsername));
        messageList.refresh();
    }

    public interface EaseChatFragmentListener {
        /**
         * Never called by this stub, whose rows show no avatar, unlike the library's rows, where a
         * tapped avatar calls it.
         */
        void onAvatarClick(String username);

        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        boolean onExtendMenuItemClick(int itemId, View view);

        CustomChatRowProvider onSetCustomChatRowProvider();
    }
}
