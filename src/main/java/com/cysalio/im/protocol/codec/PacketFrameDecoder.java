/*
 * Splits the inbound stream into whole frames using the little-endian length at offset 7, keeping
 * the 11-byte header attached for PacketCodec.decode.
 */
package com.cysalio.im.protocol.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

public class PacketFrameDecoder extends LengthFieldBasedFrameDecoder {
    public PacketFrameDecoder() {
        // Frames longer than 8192 bytes fail immediately (failFast true); nothing is stripped and
        // the length needs no adjustment.
        super(ByteOrder.LITTLE_ENDIAN, 8 * 1024, 7, 4, 0, 0, true);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        return super.decode(ctx, in);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
    }
}
