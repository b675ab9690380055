// Stand-in for the app's IM server (not served): Netty on loopback, the app's own frame layout and packets.
package stubs.im;

import com.alibaba.fastjson.JSON;
import com.cysalio.im.protocol.ProtocolEnum;
import com.cysalio.im.protocol.codec.PacketFrameDecoder;
import com.cysalio.im.protocol.codec.PacketMessageCodec;
import com.cysalio.im.protocol.command.CommandConstants.Commands;
import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.im.protocol.json.BaseReq;
import com.cysalio.im.protocol.json.BaseRes;
import com.cysalio.im.protocol.json.PingReq;
import com.cysalio.im.protocol.json.PongRes;
import com.cysalio.im.protocol.json.single.LoginReq;
import com.cysalio.im.protocol.json.single.LoginRes;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleCommunityRes;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import stubs.api.ApiServer;

/**
 * Login answers 200 for a session the API stand-in signed in and 301 otherwise. Chat (2) and system messages
 * (6, 7) are kept per user until the user acknowledges them; those not written to a live channel
 * are what offline() hands to the API stand-in's business/message/offline.
 */
public final class ImServer {
    private static final Map<String, Channel> ONLINE = new ConcurrentHashMap<>();
    private static final Map<String, Map<Long, Held>> HELD = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final AttributeKey<String> UID = AttributeKey.valueOf("uid");
    private static NioEventLoopGroup group;

    private static final class Held {
        final byte command;
        final String json;
        volatile boolean live;

        Held(byte command, String json, boolean live) {
            this.command = command;
            this.json = json;
            this.live = live;
        }
    }

    /**
     * Listens on host (setting im.host, default loopback) and port (0: a free one), and tells the
     * API stand-in the port and where its offline messages are. Returns the port.
     */
    public static synchronized int start(int port) throws InterruptedException {
        ApiServer.offline = ImServer::offline;
        group = new NioEventLoopGroup(1);
        Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new PacketFrameDecoder(), new PacketMessageCodec(), new Handler());
                    }
                }).bind(System.getProperty("im.host", "127.0.0.1"), port).sync().channel();
        return ApiServer.imPort = ((InetSocketAddress) server.localAddress()).getPort();
    }

    public static synchronized void stop() {
        if (group != null) {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
            group = null;
        }
        ONLINE.clear();
        HELD.clear();
    }

    public static boolean isOnline(String uid) {
        return ONLINE.containsKey(uid);
    }

    /** Sends a system message (6, 7) or notice (4) from "system" to uid under a new id, which it returns. */
    public static long push(String uid, BaseReq msg) {
        msg.setId(IDS.incrementAndGet());
        msg.setFrom("system");
        msg.setTo(uid);
        msg.setTransportTime(System.currentTimeMillis());
        deliver(uid, msg.getId(), msg, ProtocolEnum.isGuaranteeDelivery(msg.getCommand()));
        return msg.getId();
    }

    /** Passes a chat (2) from uid on to its recipient under a new server id, which it returns, as uid's client sending it. */
    public static long send(String uid, SingleCommunity msg) {
        long id = IDS.incrementAndGet();
        msg.setId(id);
        msg.setMsgId(id);
        msg.setFrom(uid);
        msg.setTransportTime(System.currentTimeMillis());
        deliver(msg.getTo(), id, msg, true);
        return id;
    }

    /** business/message/offline's data for uid: {sysMsgList, userOfflineMsgList} of {msgType, msg}. */
    public static Map<String, List<Map<String, Object>>> offline(String uid) {
        Map<String, List<Map<String, Object>>> lists = new HashMap<>();
        lists.put("sysMsgList", new ArrayList<>());
        lists.put("userOfflineMsgList", new ArrayList<>());
        for (Held h : HELD.getOrDefault(uid, new HashMap<>()).values()) {
            if (!h.live) {
                Map<String, Object> m = new HashMap<>();
                m.put("msgType", h.command);
                m.put("msg", h.json);
                lists.get(h.command == Commands.SINGLE_COMMUNITY_RQ ? "userOfflineMsgList" : "sysMsgList").add(m);
            }
        }
        return lists;
    }

    private static void deliver(String uid, long id, BasePacket msg, boolean keep) {
        Channel ch = ONLINE.get(uid);
        if (keep) {
            HELD.computeIfAbsent(uid, k -> new ConcurrentSkipListMap<>()).put(id, new Held(msg.getCommand(), JSON.toJSONString(msg), ch != null));
        }
        if (ch != null) {
            ch.writeAndFlush(msg);
        }
    }

    private static final class Handler extends SimpleChannelInboundHandler<BasePacket> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, BasePacket msg) {
            String uid = ctx.channel().attr(UID).get();
            byte command = msg.getCommand();
            if (msg instanceof LoginReq) {
                login(ctx.channel(), (LoginReq) msg);
            } else if (msg instanceof PingReq) {
                ctx.writeAndFlush(new PongRes(((PingReq) msg).getId()));
            } else if (uid == null) {
                return;
            } else if (command == Commands.SINGLE_COMMUNITY_RQ) {
                relay(ctx, uid, (SingleCommunity) msg);
            } else if (command < 0) {
                // An answer is the receipt of the kept message with its id whose command it negates.
                long id = msg instanceof SingleCommunity ? ((SingleCommunity) msg).getId() : ((BaseRes) msg).getId();
                HELD.getOrDefault(uid, new HashMap<>()).computeIfPresent(id, (k, h) -> h.command == -command ? null : h);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String uid = ctx.channel().attr(UID).get();
            if (uid != null && ONLINE.remove(uid, ctx.channel())) {
                HELD.getOrDefault(uid, new HashMap<>()).values().forEach(h -> h.live = false);
            }
        }

        private void login(Channel ch, LoginReq req) {
            String uid = ApiServer.db == null ? null : ApiServer.uidOf(req.getSessionId());
            LoginRes res = new LoginRes(req, ch.id().asShortText(), uid == null ? 301 : 200);
            if (uid != null) {
                ch.attr(UID).set(uid);
                ONLINE.put(uid, ch);
                res.setTo(uid);
            }
            ch.writeAndFlush(res);
        }

        /** Passes the message on under a new server id, then acks the sender with its own id and that server id. */
        private void relay(ChannelHandlerContext ctx, String uid, SingleCommunity msg) {
            SingleCommunityRes ack = new SingleCommunityRes(msg.getId(), "system", uid);
            ack.setMsgId(send(uid, msg));
            ctx.writeAndFlush(ack);
        }
    }
}
