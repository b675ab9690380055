/*
 * Chat row that shows the message's text in a plain TextView added to the row.
 */
package com.cysalio.module.kefu;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

/**
 * An order card in the customer service chat: the order text the message carries.
 */
public class OrderChatRow extends ChatRow {
    public OrderChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        // Built in the constructor, so the text is set once for each row instance.
        TextView text = new TextView(context);
        text.setText(message.getText());
        addView(text);
    }
}
