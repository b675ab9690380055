// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation's messages, oldest first: the visitor's on the right on the own bubble, the
 * others on the left; the provider may draw a message itself.
 */
public class MessageList extends ListView {
    private final List<Message> messages = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private Conversation conversation;
    private CustomChatRowProvider provider;
    private String nick;
    private Drawable myBubbleBg;
    private Drawable otherBubbleBg;

    public MessageList(Context context) {
        super(context);
    }

    /**
     * nick, when not null, is written before each of the visitor's messages.
     */
    public void init(Conversation conversation, String nick, CustomChatRowProvider provider) {
        this.conversation = conversation;
        this.nick = nick;
        this.provider = provider;
        setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        setSelection(messages.size() - 1);
    }

    public void setMyBubbleBg(Drawable bg) {
        myBubbleBg = bg;
        adapter.notifyDataSetChanged();
    }

    public void setOtherBuddleBg(Drawable bg) {
        otherBubbleBg = bg;
        adapter.notifyDataSetChanged();
    }

    /**
     * The style of robot menu lists: no robot answers here.
     */
    public void setListButtonStyle(int textColor, Drawable background) {
    }

    /**
     * Ignored in this stub, like setListButtonStyle, since no robot menu list is drawn.
     */
    public void setListMenuTextColor(ColorStateList colors) {
    }

    /**
     * The kefu fork's own attributes, for rows this stand-in does not draw.
     */
    public void setCustomAttribute(TypedArray array) {
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            Message m = getItem(position);
            int custom = provider == null ? -1 : provider.getCustomChatRowType(m);
            return custom >= 0 ? 2 + custom : m.direct() == Message.Direct.SEND ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message m = getItem(position);
            ChatRow row = provider == null ? null : provider.getCustomChatRow(m, position, this);
            if (row != null) return row;
            boolean mine = m.direct() == Message.Direct.SEND;
            // A default row is one TextView, without the avatar, send status and timestamp that
            // the library's rows show.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            text.setText(mine && nick != null ? nick + ": " + m.getText() : m.getText());
            text.setGravity(mine ? Gravity.END : Gravity.START);
            Drawable bg = mine ? myBubbleBg : otherBubbleBg;
            text.setBackground(bg == null || bg.getConstantState() == null ? bg : bg.getConstantState().newDrawable());
            return text;
        }
    }
}
