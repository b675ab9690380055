/*
 * Converts packets to and from one binary frame layout: a little-endian int magic, a version byte,
 * a serializer-algorithm byte, a command byte, a little-endian int body length, then the
 * serialized body. One shared instance builds two lookup tables at construction: command byte to
 * packet class, taken from ProtocolEnum, and algorithm byte to serializer, where only the JSON
 * serializer is registered. encode writes the header from the packet and the serializer, then the
 * body. decode reads the same header, picks the class and serializer from the two tables, logs the
 * body text and deserializes it, or returns null when either lookup fails.
 */
package com.cysalio.im.protocol;

import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.im.protocol.serialize.JsonSerializer;
import com.cysalio.im.protocol.serialize.Serializer;
import com.cysalio.service.LogService;
import com.cysalio.utils.LogUtils;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 编码解码协议包
 * <p>
 * 4 (int) 魔数 597184785
 * <p>
 * 1 (byte) 版本号 1
 * <p>
 * 1 (byte) 序列化算法
 * <p>
 * 1 (byte) 指令
 * <p>
 * 4 (int) 长度
 */
public class PacketCodec {

    /**
     * Single shared codec; the constructor is private, so both tables are filled exactly once.
     */
    public static final PacketCodec INSTANCE = new PacketCodec();
    /**
     * 魔数
     */
    private static final Integer IM_MAGIC_VALUE = 597184785;
    /**
     * 解析命令对应实体类
     */
    private final Map<Byte, Class<? extends BasePacket>> commandClasses;
    /**
     * 键-序列化算法  值-序列化器
     */
    private final Map<Byte, Serializer> serializers;

    /**
     * Each ProtocolEnum constant has a distinct command byte, so every byte maps to exactly one
     * packet class.
     */
    private PacketCodec() {
        this.commandClasses = new HashMap<>(16);
        for (ProtocolEnum commandEnum : ProtocolEnum.values()) {
            commandClasses.put(commandEnum.getCommand(), commandEnum.getProtocolClass());
        }
        serializers = new HashMap<>(8);
        Serializer serializer = new JsonSerializer();
        serializers.put(serializer.getSerializerAlgorithm(), serializer);
    }

    public static Integer getMagicNumber() {
        return IM_MAGIC_VALUE;
    }

    /**
     * 编码
     *
     * @param byteBuf    ByteBuf
     * @param basePacket BasePacket
     */
    @SuppressWarnings(value = {"all"})
    public void encode(ByteBuf byteBuf, BasePacket basePacket) {
        // The serializer registered under algorithm key 1 is used for every packet; the algorithm
        // byte written below is read back from that same serializer.
        Serializer serializer = serializers.get((byte) 1);
        byteBuf.writeIntLE(IM_MAGIC_VALUE);
        byteBuf.writeByte(basePacket.getVersion());
        byteBuf.writeByte(serializer.getSerializerAlgorithm());
        byteBuf.writeByte(basePacket.getCommand());
        byte[] bytes = serializer.serialize(basePacket);
        // The header written so far is 4+1+1+1 = 7 bytes, so this length field sits at offset 7
        // and the body starts at offset 11, which is what PacketFrameDecoder expects.
        byteBuf.writeIntLE(bytes.length);
        byteBuf.writeBytes(bytes);
    }

    /**
     * 解码
     *
     * @param byteBuf ByteBuf
     * @return BasePacket
     */
    public BasePacket decode(ByteBuf byteBuf) {
        // Expects the reader index at the start of a whole frame; the magic here and the version
        // byte next are skipped, and neither affects decoding.
        byteBuf.skipBytes(4);
        byteBuf.skipBytes(1);
        byte serializeAlgorithm = byteBuf.readByte();
        byte command = byteBuf.readByte();
        int length = byteBuf.readIntLE();
        LogUtils.debug("length ::" + length + "  command ::" + command);
        byte[] bytes = new byte[length];
        byteBuf.readBytes(bytes);
        // Moves the reader back to the buffer's marked index (zero unless marked), so after decode
        // the frame's bytes read as unconsumed to the caller.
        byteBuf.resetReaderIndex();
        Class<? extends BasePacket> requestType = findPacketClass(command);
        Serializer serializer = findSerializer(serializeAlgorithm);
        try {
            // The body is logged as text in the platform default charset; any exception from
            // logging is printed and decoding carries on.
            LogService.log("IM<<" + new String(bytes, Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Command 5 has no ProtocolEnum entry, so a frame with that command gets a null class and
        // decodes to null.
        if ((requestType != null) && (serializer != null)) {
            return serializer.deserialize(requestType, bytes);
        }
        return null;
    }

    /**
     * 根据序列化算法标识获取序列化器
     *
     * @param serializeAlgorithm 序列化算法标识
     * @return Serializer
     */
    private Serializer findSerializer(byte serializeAlgorithm) {
        return this.serializers.get(serializeAlgorithm);
    }

    /**
     * 根据指令找到对应协议实体类
     *
     * @param command 指令
     * @return Class<?>
     */
    @SuppressWarnings("all")
    private Class<? extends BasePacket> findPacketClass(byte command) {
        return this.commandClasses.get(command);
    }
}
