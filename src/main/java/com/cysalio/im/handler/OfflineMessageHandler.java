/*
 * Reacts to the IM login reply. On code 200 it fetches offline messages over HTTP; for codes 300
 * to 309 it drops the IM connection and reruns a quiet login with the current session id. Fetched
 * messages are processed on the disk executor, where each one is acknowledged to the server
 * through IMClient. System and community messages are then stored in two batch inserts. Only
 * LoginRes packets reach this handler; other packet types pass on to the next handler.
 */
package com.cysalio.im.handler;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.message.OfflineMessage;
import com.cysalio.im.IMClient;
import com.cysalio.im.Tcallback;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseRes;
import com.cysalio.im.protocol.json.DefaultReq;
import com.cysalio.im.protocol.json.DefaultRes;
import com.cysalio.im.protocol.json.group.GroupSystemMessageRes;
import com.cysalio.im.protocol.json.single.LoginRes;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.im.protocol.json.single.SingleSystemMessageRes;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.home.welcome.QuietLoginRunner;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.JsonUtils;
import com.cysalio.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.List;

public class OfflineMessageHandler extends SimpleChannelInboundHandler<LoginRes> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, LoginRes msg) throws Exception {
        handleLoginResponse(ctx, (LoginRes) msg);
    }

    protected void handleLoginResponse(ChannelHandlerContext ctx, LoginRes msg) {
        // The reply's to field is used here only in log lines.
        String uid = msg.getTo();
        LogUtils.log("IM登录code: " + msg.getCode());
        if (msg.getCode() == 200) {
            LogUtils.log("IM登录成功 " + uid);

            // Retrofit's enqueue runs the request asynchronously, so this handler returns at once
            // instead of holding the event loop while offline messages download.
            App.retrofit.create(ApiService.class).getOfflineMessages().enqueue(
                    new Tcallback<BaseEntity<OfflineMessage>>() {
                        @Override
                        public void onCallback(BaseEntity<OfflineMessage> object, int code) {
                            handleEntity(object, code);
                        }

                        public void handleEntity(BaseEntity<OfflineMessage> object, int code) {
                            // Only a positive code leads to processing; otherwise the fetched
                            // entity is ignored and nothing is acknowledged or stored.
                            if (code > 0) {
                                saveOfflineMessages(object.data);
                            }
                        }
                    }.showToast(false)
            );
        } else if (msg.getCode() / 10 == 30) {
            IMClient.getIns().disconnect();
            LogUtils.log("IM 登录失败 " + uid);
            // run() is called directly, so the quiet login executes on the current thread rather
            // than on a new one.
            new QuietLoginRunner(Account.curSid()).run();
        } else {
            LogUtils.log("IM 登录失败 " + uid);
        }
    }

    /**
     * Work is moved to the disk executor because it parses JSON, sends acknowledgements and writes
     * to the database.
     */
    private void saveOfflineMessages(final OfflineMessage offlineMessage) {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<OfflineMessage.JsonMsg> sysMsgList = offlineMessage.getSysMsgList();
                List<OfflineMessage.JsonMsg> userOfflineMsgList = offlineMessage.getUserOfflineMsgList();
                // System messages are placed first, then user messages. A null list is skipped,
                // and if both are null or empty nothing is sent or stored.
                List<OfflineMessage.JsonMsg> jsonMsgs = new ArrayList<>();
                if (sysMsgList != null) {
                    jsonMsgs.addAll(sysMsgList);
                }
                if (userOfflineMsgList != null) {
                    jsonMsgs.addAll(userOfflineMsgList);
                }

                if (!jsonMsgs.isEmpty()) {
                    List<SingleSystemMessageReq> systemMessages = new ArrayList<>();
                    List<SingleCommunity> communities = new ArrayList<>();
                    for (OfflineMessage.JsonMsg jsonMsg : jsonMsgs) {
                        BaseRes res = null;
                        byte command = jsonMsg.getMsgType();
                        String msg = jsonMsg.getMsg();
                        // Group and single system messages are parsed the same way, as
                        // SingleSystemMessageReq addressed to the current user. Each is queued for
                        // storage and acknowledged with its matching response type.
                        if (command == CommandConstants.Commands.GROUP_SYSTEM_RQ) {
                            SingleSystemMessageReq req = JSON.parseObject(msg, SingleSystemMessageReq.class);
                            req.setTo(Account.curUid());
                            systemMessages.add(req);
                            res = new GroupSystemMessageRes(req);
                        } else if (command == CommandConstants.Commands.SINGLE_SYSTEM_RQ) {
                            SingleSystemMessageReq req = JSON.parseObject(msg, SingleSystemMessageReq.class);
                            req.setTo(Account.curUid());
                            systemMessages.add(req);
                            res = new SingleSystemMessageRes(req);
                        } else if (CommandConstants.Commands.SINGLE_COMMUNITY_RQ == command) {
                            SingleCommunity communityReq = JsonUtils.fromJson(msg, SingleCommunity.class);
                            // A community message that fails to parse is skipped entirely: it gets
                            // no acknowledgement and no storage.
                            if (communityReq != null) {
                                communityReq.setMsgId(communityReq.getId());
                                communityReq.setUnread(true);
                                // The acknowledgement is built from the server id before id is
                                // reset to 0; that id has already been kept in msgId. Swapping
                                // these steps would acknowledge id 0.
                                res = new DefaultRes(communityReq.getId(), "system", communityReq.getCommand());
                                communityReq.setId(0L);
                                communities.add(communityReq);
                            }
                        } else {
                            // Any other message type is only acknowledged from its parsed
                            // DefaultReq and is never stored.
                            DefaultReq req = JSON.parseObject(msg, DefaultReq.class);
                            res = new DefaultRes(req);
                        }
                        if (res != null) {
                            // Every acknowledgement is sent as from the current user, one per
                            // message, inside the loop and therefore before either database insert
                            // runs.
                            res.setFrom(Account.curUid());
                            IMClient.getIns().sendMessageQuietly(res);
                        }
                    }
                    // Both inserts run once after the loop, even when one of the two lists is
                    // empty.
                    AppDatabase.getInstance(App.mContext).messageDao()
                            .insert(systemMessages);
                    AppDatabase.getInstance(App.mContext).chatMessageDao()
                            .insert(communities);
                }
            }
        });
    }
}
