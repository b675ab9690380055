// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.provider;

import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

/**
 * Lets the app draw some messages itself: a type of 0 or more and a non-null row take over.
 */
public interface CustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(Message message);

    ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter);
}
