/*
 * Fallback row for message kinds ChatAdapter has no holder for, showing a fixed notice to update
 * the app.
 */
package com.cysalio.module.message.chat;

import android.content.Context;
import android.view.ViewGroup;

import com.leyi.chaoting.R;
import com.cysalio.im.protocol.json.single.SingleCommunity;

public class UnsupportedViewHolder extends ChatViewHolder {
    public UnsupportedViewHolder(Context mContext, ViewGroup parent, boolean isRightAlignment) {
        // Always inflates ht, the layout TextViewHolder uses for right alignment, whatever the
        // flag.
        super(mContext, inflateItem(mContext, parent, R.layout.ht));
    }

    @Override
    void bindContent(ChatAdapter adapter, SingleCommunity community, int position) {
        setText2(R.id.tv_content, "不支持的消息类型，请更新版本查看");
    }
}
