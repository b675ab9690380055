/*
 * Answers a server ping by writing a PongRes that carries the ping's id back. Because the reply is
 * written on the channel rather than the context, it passes through the whole outbound pipeline.
 */
package com.cysalio.im.handler;

import com.cysalio.im.protocol.json.PingReq;
import com.cysalio.im.protocol.json.PongRes;
import com.cysalio.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class PingHandler extends SimpleChannelInboundHandler<PingReq> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, PingReq msg) throws Exception {
        handlePing(ctx, (PingReq) msg);
    }

    protected void handlePing(ChannelHandlerContext ctx, PingReq req) throws Exception {
        LogUtils.log("ping " + ctx.channel().id().asLongText());
        ctx.channel().writeAndFlush(new PongRes(req.getId()));
    }
}
