// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.Message;

/**
 * The view of one message in the chat list.
 */
public class ChatRow extends LinearLayout {
    protected final Message message;
    protected final int position;
    protected final BaseAdapter adapter;

    /**
     * Draws nothing itself, unlike the library's row, which inflates its own bubble layout.
     */
    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
    }
}
