/*
 * Handles packets pushed by the IM server, choosing the work by the packet's command. System
 * messages and incoming community messages are acknowledged on the channel and stored. Notices are
 * stored unless they signal an account conflict, which starts a logout on the main thread.
 * Community responses are handed to IMClient. After the branch, every packet, including unmatched
 * commands, is posted to the default EventBus.
 */
package com.cysalio.im.handler;

import com.cysalio.bean.account.Account;
import com.cysalio.im.IMClient;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.im.protocol.json.group.GroupSystemMessageReq;
import com.cysalio.im.protocol.json.group.GroupSystemMessageRes;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleCommunityRes;
import com.cysalio.im.protocol.json.single.SingleNoticeReq;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.im.protocol.json.single.SingleSystemMessageRes;
import com.cysalio.module.base.App;
import com.cysalio.module.message.ChatActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.AppExecutors;
import com.cysalio.task.LogoutTask;
import com.cysalio.utils.LogUtils;

import de.greenrobot.event.EventBus;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class SystemMessageHandler extends SimpleChannelInboundHandler<BasePacket> {
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, BasePacket msg) throws Exception {
        dispatch(ctx, (BasePacket) msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        LogUtils.log("im exceptionCaught");
    }

    /**
     * Each cast below relies on the command matching the packet's concrete class. A mismatch
     * throws ClassCastException from channelRead0, which Netty routes to exceptionCaught above.
     */
    protected void dispatch(ChannelHandlerContext ctx, BasePacket msg) throws Exception {
        if (msg.getCommand().equals(CommandConstants.Commands.SINGLE_SYSTEM_RQ)) {
            SingleSystemMessageReq msgReq = (SingleSystemMessageReq) msg;
            // The acknowledgement goes out before the save is queued; the save itself runs later
            // on the disk executor.
            ctx.channel().writeAndFlush(new SingleSystemMessageRes(msgReq));
            saveSystemMessage(msgReq);
        } else if (CommandConstants.Commands.GROUP_SYSTEM_RQ.equals(msg.getCommand())) {
            GroupSystemMessageReq groupSystemMsgReq = (GroupSystemMessageReq) msg;
            // The group request is addressed to the current user before it is copied into a
            // SingleSystemMessageReq for storage and acknowledged.
            groupSystemMsgReq.setTo(Account.curUid());
            saveSystemMessage(new SingleSystemMessageReq(groupSystemMsgReq));
            ctx.channel().writeAndFlush(new GroupSystemMessageRes(groupSystemMsgReq));
        } else if (msg.getCommand().equals(CommandConstants.Commands.SINGLE_NOTICE_RQ)) {
            SingleNoticeReq noticeReq = (SingleNoticeReq) msg;
            // Notices are never acknowledged. An accountConflict notice is not stored and only
            // schedules LogoutTask on the main thread.
            if ("accountConflict".equals(noticeReq.getNoticeType())) {
                AppExecutors.mainThread().execute(new LogoutTask());
            } else {
                saveNotice(noticeReq);
            }
        } else if (msg.getCommand().equals(CommandConstants.Commands.SINGLE_COMMUNITY_RQ)) {
            SingleCommunity community = (SingleCommunity) msg;
            // The acknowledgement uses the incoming id and recipient. Only after that is the
            // server id moved into msgId and id reset to 0 for saving.
            SingleCommunityRes communityRes = new SingleCommunityRes(community.getId(), community.getTo(), "system");
            ctx.channel().writeAndFlush(communityRes);
            community.setMsgId(community.getId());
            community.setId(0L);
            // Unread is the negation of what ChatActivity.logout returns for the sender. Status 5
            // is the same value PendingCommunityRequest sets after a response.
            community.setUnread(!ChatActivity.logout(community.getFrom()));
            community.setStatus(5);
            // Saved through the packet's own saveToDatabase, called directly here rather than
            // through the disk executor used by the other saves.
            community.saveToDatabase();
        } else if (msg.getCommand().equals(CommandConstants.Commands.SINGLE_COMMUNITY_RP)) {
            SingleCommunity community = (SingleCommunity) msg;
            // Replies to community messages this client sent are passed by their id to
            // IMClient.onResponse.
            IMClient.getIns().onResponse(community.getId(), msg);
        }

        // Posting happens after the branch, so subscribers see any changes made above, such as a
        // community message whose id is now 0.
        EventBus.getDefault().post(msg);
    }

    private void saveNotice(final SingleNoticeReq notice) {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(App.mContext).noticeDao().insert(notice);
            }
        });
    }

    private void saveSystemMessage(SingleSystemMessageReq msgReq) {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(App.mContext).messageDao().insert(msgReq);
            }
        });
    }
}
