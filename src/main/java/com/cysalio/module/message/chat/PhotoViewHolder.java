/*
 * Shows a photo message, preferring the local file over the remote URL, and drives its upload. Any
 * bind of a message still UPLOADING asks UploadManager2 to upload it, and tapping the failure mark
 * asks again. Both paths pass a MessageUploadCallback tied to the adapter's sent LiveData.
 */
package com.cysalio.module.message.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.leyi.chaoting.R;
import com.cysalio.im.protocol.json.chat.ChatPhoto;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.module.message.upload.MessageUploadCallback;
import com.cysalio.module.message.upload.UploadManager2;

import java.io.File;

public class PhotoViewHolder extends ChatViewHolder {
     public PhotoViewHolder(Context mContext, ViewGroup parent, boolean isRightAlignment) {
        super(mContext, inflateItem(mContext, parent, isRightAlignment ? R.layout.hr : R.layout.hs));
    }

    @Override
    void bindContent(ChatAdapter adapter, SingleCommunity community, int position) {
        View iv_photo = findView(R.id.iv_photo);
        ChatPhoto message = (ChatPhoto) community.getMsgObject();
        if (message != null) {
            // The photo's aspect ratio follows the stored size, e.g. 800 by 600 gives "800:600"; a
            // zero height leaves the layout's ratio as it was.
            if (message.getHeight() > 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_photo.getLayoutParams();
                layoutParams.dimensionRatio = String.format("%d:%d", message.getWidth(), message.getHeight());
            }
        }
        // The local file is used only if its path is non-empty and names an existing regular file;
        // otherwise the URL is loaded, or null when nothing was parsed.
        if (!TextUtils.isEmpty(community.getLocalPath()) && new File(community.getLocalPath()).isFile()) {
            loadImage(R.id.iv_photo, community.getLocalPath());
        } else {
            loadImage(R.id.iv_photo, message != null ? message.getUrl() : null);
        }
        // Repeated binds do not start a second upload while one is pending, because UploadManager2
        // drops tasks whose upload id is already in its list.
        if (community.getStatus() == MsgStatus.UPLOADING) {
            //进入会话、消息状态变化导致RecyclerView更新数据时，对于未上传成功的消息，自动上传试图拉回
            UploadManager2.getInstance().upload(community, new MessageUploadCallback(community, adapter.getMsgSentLive()));
        }
        setOnClickListener2(R.id.msg_status, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadManager2.getInstance().upload(community, new MessageUploadCallback(community, adapter.getMsgSentLive()));
            }
        });
    }
}
