package com.cysalio.im.protocol.serialize;

/**
 * 序列化
 */
public interface Serializer {
    /**
     * 默认序列化算法
     */
    byte DEFAULT = 1;

    /**
     * 序列化算法
     */
    byte getSerializerAlgorithm();
    /**
     * 将java对象转换为要存储或传输的字节数组
     */
    byte[] serialize(Object object);
    /**
     * 将字节数组转换为java对象
     */
    <T> T deserialize(Class<T> clazz,byte[] bytes);
}
