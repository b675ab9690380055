/*
 * Tracks one outgoing community message, keyed by its id. When the server response arrives, the
 * message takes the returned msgId and status 5, is stored, and is then published to the observer.
 * A failed write stores it with status 4 instead.
 */
package com.cysalio.im.pending;

import androidx.lifecycle.MutableLiveData;

import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleCommunityRes;
import com.cysalio.module.base.App;
import com.cysalio.repository.AppDatabase;

public class PendingCommunityRequest extends PendingRequest<SingleCommunity> {
    private SingleCommunity message;

    public PendingCommunityRequest(SingleCommunity msg, MutableLiveData<SingleCommunity> observer) {
        super(msg.getId(), observer);
        this.message = msg;
    }

    @Override
    public void onResponse(BasePacket response) {
        SingleCommunityRes msgRes = (SingleCommunityRes) response;
        message.setMsgId(msgRes.getMsgId());
        message.setStatus(5);

        AppDatabase.getInstance(App.mContext).chatMessageDao().insert(message);
        // The observer receives the updated message, not the response packet.
        super.onResponse(message);
    }

    @Override
    public void onFailure() {
        message.setStatus(4);
        AppDatabase.getInstance(App.mContext).chatMessageDao().insert(message);
    }
}
