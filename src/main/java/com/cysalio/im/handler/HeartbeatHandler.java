/*
 * Sends client heartbeats. Once the channel becomes active, a PingReq stamped with the current
 * time is written after 10 seconds and then every 25 seconds on the channel's own event loop. The
 * activation event is then passed on to later handlers.
 */
package com.cysalio.im.handler;

import com.cysalio.im.protocol.json.PingReq;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        ctx.executor().scheduleAtFixedRate(() -> sendPing(ctx), 10, 25, TimeUnit.SECONDS);
        super.channelActive(ctx);
    }

    private static void sendPing(ChannelHandlerContext ctx) {
        PingReq delimiter = new PingReq(System.currentTimeMillis());
        ctx.writeAndFlush(delimiter);
    }
}
