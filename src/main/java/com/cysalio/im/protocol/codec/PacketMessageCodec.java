/*
 * Bridges Netty pipelines to PacketCodec: inbound frames become packets, and outbound packets
 * become pooled I/O buffers written in the codec's layout.
 */
package com.cysalio.im.protocol.codec;

import com.cysalio.im.protocol.PacketCodec;
import com.cysalio.im.protocol.json.BasePacket;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;

import java.util.List;

/**
 * The class holds no fields and delegates to the shared PacketCodec, so one instance can be added
 * to many pipelines.
 */
@ChannelHandler.Sharable
public class PacketMessageCodec extends MessageToMessageCodec<ByteBuf, BasePacket> {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        decodeInto(ctx, (ByteBuf) msg, out);
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, BasePacket msg, List<Object> out) throws Exception {
        encodeInto(ctx, (BasePacket) msg, out);
    }

    protected void decodeInto(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        // decode returns null for an unknown command or algorithm, and such a frame is skipped.
        Object packet = PacketCodec.INSTANCE.decode(in);
        if (packet != null) {
            out.add(packet);
        }
    }

    protected void encodeInto(ChannelHandlerContext ctx, BasePacket msg, List<Object> out) {
        // The buffer comes from the channel's allocator; once added to out, its release falls to
        // the downstream pipeline.
        ByteBuf byteBuf = ctx.channel().alloc().ioBuffer();
        PacketCodec.INSTANCE.encode(byteBuf, msg);
        out.add(byteBuf);
    }
}
