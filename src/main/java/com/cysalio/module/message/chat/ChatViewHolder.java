/*
 * Base row holder for the chat list: bind draws the parts every message kind shares (avatar, send
 * state, date header, resend tap) and then calls the subclass's bindContent for the body.
 * Subclasses inflate their own layout through inflateItem and read the typed object that
 * ChatAdapter cached on the message.
 */
package com.cysalio.module.message.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leyi.chaoting.R;
import com.cysalio.im.IMClient;
import com.cysalio.im.pending.PendingCommunityRequest;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FormatUtils;

public abstract class ChatViewHolder extends QuickViewHolder {
    public ChatViewHolder(Context mContext, View itemView) {
        super(mContext, itemView);
    }

    /**
     * attachToRoot is false so RecyclerView adds the view to the parent itself.
     */
    static View inflateItem(Context context, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public void bind(ChatAdapter adapter, int position) {
        SingleCommunity message = adapter.getItem(position);
        // The item after this one is compared for the date header; a null result is treated as no
        // following message.
        SingleCommunity topItemMessage = adapter.getItem(position + 1);

        loadImage(R.id.iv_avatar, "");

        //这里真正显示的是我们观察到的一瞬间的消息状态，旧的状态我们不关心
        int status = message.getStatus();
        // Progress shows for SENDING and UPLOADING and the failure mark for SEND_FAILED and
        // UPLOAD_FAILED; SENT shows neither.
        setVisible(R.id.send_progress, status == MsgStatus.SENDING || status == MsgStatus.UPLOADING);
        setVisible(R.id.msg_status, status == MsgStatus.SEND_FAILED || status == MsgStatus.UPLOAD_FAILED);

        if (message.isReceive()) {
            loadImage(R.id.iv_avatar, adapter.getContactsAvatar());
        } else {
            loadImage(R.id.iv_avatar, App.myAccount.data.avatar);
        }

        // The pattern is set through a static call, so it is set again right before each
        // formatTime use in these holders.
        FormatUtils.setDatePattern("yyyy-MM-dd HH:mm:ss");
        setText2(R.id.tv_date, FormatUtils.formatTime(message.getTransportTime()));
        boolean show;
        if (topItemMessage != null) {
            // Shown only when more than 300000 ms (five minutes) separate this message from the
            // next item, e.g. 10:00:00 against 09:54:00 gives 360000 ms and shows the date.
            show = APPUtils.getTimeMillis(message.getTransportTime()) - APPUtils.getTimeMillis(topItemMessage.getTransportTime()) > 5 * 60 * 1000;
        } else {
            //没有下一条消息时显示日期
            show = true;
        }
        setVisible(R.id.tv_date, show);

        // Tapping the failure mark resends through IMClient for every kind but photos;
        // PhotoViewHolder sets its own listener on the same view that uploads again instead.
        if (!"pic".equals(message.getMsgType())) {
            setOnClickListener2(R.id.msg_status, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMClient client = IMClient.getIns();
                    client.sendMessage(message, new PendingCommunityRequest(message, adapter.getMsgSentLive()));
                }
            });
        }

        bindContent(adapter, message, position);
    }

    abstract void bindContent(ChatAdapter adapter, SingleCommunity message, int position);

}
