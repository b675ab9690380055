/*
 * Receives the result of a photo upload for one chat message. A failure marks it UPLOAD_FAILED,
 * while success stores the URL in its ChatPhoto, saves the message to the local database and sends
 * it through IMClient.
 */
package com.cysalio.module.message.upload;

import androidx.lifecycle.MutableLiveData;

import com.talrera.lib.upload.UploadCallback;
import com.cysalio.im.IMClient;
import com.cysalio.im.pending.PendingCommunityRequest;
import com.cysalio.im.protocol.json.chat.ChatPhoto;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.module.base.App;
import com.cysalio.module.message.chat.MsgStatus;
import com.cysalio.repository.AppDatabase;

public class MessageUploadCallback implements UploadCallback {
    private SingleCommunity message;
    private MutableLiveData<SingleCommunity> sentLive;

    public MessageUploadCallback(SingleCommunity message, MutableLiveData<SingleCommunity> sentLive) {
        this.message = message;
        this.sentLive = sentLive;
    }

    @Override
    public void onError(int type) {
        message.setStatus(MsgStatus.UPLOAD_FAILED);
    }

    @Override
    public void onSuccess(String url) {
        // Status and URL are set and fillContent called before the insert, so the saved row and
        // the sent message reflect them; getMsgObject must hold a ChatPhoto here.
        message.setStatus(MsgStatus.SENDING);
        ChatPhoto msgObject = (ChatPhoto) message.getMsgObject();
        msgObject.setUrl(url);
        message.fillContent();

        AppDatabase.getInstance(App.mContext).chatMessageDao().insert(message);

        IMClient client = IMClient.getIns();
        client.sendMessage(message, new PendingCommunityRequest(message, sentLive));
    }
}
