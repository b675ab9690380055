/*
 * Round-trips packets through PacketMessageCodec and PacketFrameDecoder on EmbeddedChannels:
 * encode on one channel, check the header bytes, then decode on a second channel where the frame
 * decoder sits before the codec, so the codec only ever sees whole frames. The tests cover every
 * ProtocolEnum command, which fields cross the wire, that a frame with an unrecognized command is
 * skipped without losing the next frame, and that the client's handler chain answers a ping.
 */
package com.cysalio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cysalio.im.handler.HeartbeatHandler;
import com.cysalio.im.handler.OfflineMessageHandler;
import com.cysalio.im.handler.PingHandler;
import com.cysalio.im.handler.PongHandler;
import com.cysalio.im.handler.SystemMessageHandler;
import com.cysalio.im.protocol.ProtocolEnum;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.codec.PacketFrameDecoder;
import com.cysalio.im.protocol.codec.PacketMessageCodec;
import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.im.protocol.json.PingReq;
import com.cysalio.im.protocol.json.PongRes;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

@RunWith(RobolectricTestRunner.class)
public class PacketMessageCodecTest {

    /** Encodes through the app's codec, checks the header, decodes through frame decoder and codec. */
    private static BasePacket roundTrip(BasePacket packet) {
        EmbeddedChannel out = new EmbeddedChannel(new PacketMessageCodec());
        out.writeOutbound(packet);
        ByteBuf frame = out.readOutbound();
        // Header layout: a fixed little-endian int at offset 0, the command byte at offset 6, and
        // at offset 7 the body length, which equals the frame size minus the 11 header bytes.
        assertEquals(597184785, frame.getIntLE(0));
        assertEquals((byte) packet.getCommand(), frame.getByte(6));
        assertEquals(frame.readableBytes() - 11, frame.getIntLE(7));
        EmbeddedChannel in = new EmbeddedChannel(new PacketFrameDecoder(), new PacketMessageCodec());
        in.writeInbound(frame);
        return in.readInbound();
    }

    @Test
    public void everyCommandComesBackAsItsPacketWithItsId() throws Exception {
        for (ProtocolEnum command : ProtocolEnum.values()) {
            // Each protocol class needs a public no-argument constructor; setId and getId are
            // reached by reflection on the concrete class.
            BasePacket packet = command.getProtocolClass().newInstance();
            packet.getClass().getMethod("setId", long.class).invoke(packet, 42L);
            BasePacket back = roundTrip(packet);
            assertEquals(command.getProtocolClass(), back.getClass());
            // invoke returns a boxed Long, so the comparison is made between objects, with 42L
            // boxed to match.
            assertEquals(42L, back.getClass().getMethod("getId").invoke(back));
        }
    }

    @Test
    public void contentCrossesTheWireButLocalFieldsStayHome() {
        SingleSystemMessageReq sys = new SingleSystemMessageReq();
        sys.setSubject("订单已发货");
        sys.setActivityEndTime(5L);
        sys.setReadm(1);
        SingleSystemMessageReq sysBack = (SingleSystemMessageReq) roundTrip(sys);
        assertEquals("订单已发货", sysBack.getSubject());
        assertEquals(Long.valueOf(5), sysBack.getActivityEndTime());
        // activityEndTime survives the trip while readm comes back 0, so readm is not encoded.
        assertEquals(0, sysBack.getReadm());

        SingleCommunity chat = new SingleCommunity("1", "2", "text");
        chat.setMsgContent("{\"text\":\"hi\"}");
        chat.setLocalPath("/sdcard/a.jpg");
        SingleCommunity chatBack = (SingleCommunity) roundTrip(chat);
        assertEquals("{\"text\":\"hi\"}", chatBack.getMsgContent());
        // msgId is not sent either: the decoded chat carries the DEFMSGID default, and localPath
        // comes back null.
        assertEquals(SingleCommunity.DEFMSGID, chatBack.getMsgId());
        assertNull(chatBack.getLocalPath());
    }

    /** A whole frame whose command has no packet class is dropped; the frame after it still arrives. */
    @Test
    public void unknownCommandFrameIsSkippedAndTheNextOneDecodes() {
        EmbeddedChannel out = new EmbeddedChannel(new PacketMessageCodec());
        out.writeOutbound(new PingReq(5), new PingReq(9));
        ByteBuf unknown = out.readOutbound();
        // Two pings encode to two separate frames; the first has its command byte overwritten with
        // a command that has no packet class.
        unknown.setByte(6, CommandConstants.Commands.RESERVED_COMMAND_5);
        ByteBuf known = out.readOutbound();
        EmbeddedChannel in = new EmbeddedChannel(new PacketFrameDecoder(), new PacketMessageCodec());
        // Both frames arrive in one buffer, so the first frame must be skipped as a whole for ping
        // 9 to decode, and nothing else may come out.
        in.writeInbound(Unpooled.wrappedBuffer(unknown, known));
        assertEquals(9L, ((PingReq) in.readInbound()).getId());
        assertNull(in.readInbound());
    }

    /** The handlers each take their own packet type, so a ping gets past the login handler. */
    @Test
    public void clientPipelineAnswersAPingWithItsId() {
        // The ping has to pass OfflineMessageHandler and HeartbeatHandler to reach PingHandler,
        // which writes a PongRes carrying the ping's id back outbound.
        EmbeddedChannel channel = new EmbeddedChannel(new OfflineMessageHandler(), new HeartbeatHandler(),
                new PingHandler(), new PongHandler(), new SystemMessageHandler());
        channel.writeInbound(new PingReq(7));
        assertEquals(7L, ((PongRes) channel.readOutbound()).getId());
    }
}
