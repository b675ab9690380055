// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.Message;

/**
 * An agent's request to rate the service: shows its text and opens evaluateActivity when tapped.
 */
public class ChatRowEvaluation extends ChatRow {
    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter, Class<?> evaluateActivity) {
        super(context, message, position, adapter);
        TextView text = new TextView(context);
        text.setText(message.getText());
        addView(text);
        setOnClickListener(v -> context.startActivity(new Intent(context, evaluateActivity)));
    }
}
