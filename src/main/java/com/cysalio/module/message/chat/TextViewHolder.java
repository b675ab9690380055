/*
 * Shows a text message's body from the ChatText that ChatAdapter parsed.
 */
package com.cysalio.module.message.chat;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leyi.chaoting.R;
import com.cysalio.im.protocol.json.chat.ChatText;
import com.cysalio.im.protocol.json.single.SingleCommunity;

public class TextViewHolder extends ChatViewHolder {
    public TextViewHolder(Context mContext, ViewGroup parent, boolean isRightAlignment) {
        super(mContext, inflateItem(mContext, parent, isRightAlignment ? R.layout.ht : R.layout.hu));
    }

    @Override
    void bindContent(ChatAdapter adapter, SingleCommunity community, int position) {
        ChatText message = (ChatText) community.getMsgObject();
        TextView tv_content = (TextView) findView(R.id.tv_content);
        // A missing parsed object shows an empty string; SPANNABLE stores the text as a Spannable
        // buffer.
        tv_content.setText(message != null ? message.getText() : "", TextView.BufferType.SPANNABLE);
    }
}
