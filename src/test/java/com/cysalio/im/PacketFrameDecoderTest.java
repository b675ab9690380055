/*
 * Feeds raw bytes through PacketFrameDecoder on an EmbeddedChannel to check that it cuts frames by
 * the little-endian body length at offset 7, keeps the 11-byte header on each frame, waits when a
 * frame is incomplete, and throws on an oversized body.
 */
package com.cysalio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cysalio.im.protocol.codec.PacketFrameDecoder;

import org.junit.Test;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.TooLongFrameException;

public class PacketFrameDecoderTest {

    /** A frame: 7 header bytes, then the little-endian length of the body, then the body. */
    private static ByteBuf frame(int bodyLength) {
        ByteBuf buf = Unpooled.buffer().writeBytes(new byte[7]).writeIntLE(bodyLength);
        return buf.writeBytes(new byte[bodyLength]);
    }

    @Test
    public void framesSplitAcrossReadsComeOutWholeWithTheirHeader() {
        EmbeddedChannel channel = new EmbeddedChannel(new PacketFrameDecoder());
        ByteBuf two = Unpooled.wrappedBuffer(frame(5), frame(3));
        // Nine bytes end inside the first frame's 4-byte length field, so nothing can be decoded
        // yet.
        channel.writeInbound(two.readRetainedSlice(9));
        assertNull(channel.readInbound());
        channel.writeInbound(two.readRetainedSlice(two.readableBytes()));
        // 11 is the 7 leading bytes plus the 4-byte length; each frame comes out whole, header
        // included.
        assertEquals(11 + 5, ((ByteBuf) channel.readInbound()).readableBytes());
        assertEquals(11 + 3, ((ByteBuf) channel.readInbound()).readableBytes());
    }

    @Test
    public void frameOverEightKilobytesIsRefused() {
        EmbeddedChannel channel = new EmbeddedChannel(new PacketFrameDecoder());
        try {
            // With its 11 header bytes this frame is 8203 bytes long; the exception is thrown out
            // of writeInbound itself.
            channel.writeInbound(frame(8 * 1024));
            fail("an oversized frame was accepted");
        } catch (TooLongFrameException expected) {
        }
    }
}
