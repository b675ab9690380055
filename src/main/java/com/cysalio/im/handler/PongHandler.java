/*
 * Handles the server's pong by logging the channel id. It sends nothing back and changes no state.
 */
package com.cysalio.im.handler;

import com.cysalio.im.protocol.json.PongRes;
import com.cysalio.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class PongHandler extends SimpleChannelInboundHandler<PongRes> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, PongRes msg) throws Exception {
        handlePong(ctx, (PongRes) msg);
    }

    protected void handlePong(ChannelHandlerContext ctx, PongRes res) throws Exception {
        LogUtils.log("pong " + ctx.channel().id().asLongText());
    }
}
