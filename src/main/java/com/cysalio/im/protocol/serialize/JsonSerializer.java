/*
 * Turns packets into bytes and back for the IM connection with fastjson, and reports itself as the
 * DEFAULT algorithm.
 */
package com.cysalio.im.protocol.serialize;

import com.alibaba.fastjson.JSON;

/**
 * fastjson, so the @JSONField settings of the packets apply on the wire.
 */
public class JsonSerializer implements Serializer {

    @Override
    public byte getSerializerAlgorithm() {
        return DEFAULT;
    }

    @Override
    public byte[] serialize(Object object) {
        return JSON.toJSONBytes(object);
    }

    @Override
    public <T> T deserialize(Class<T> clazz, byte[] bytes) {
        // bytes must hold one JSON object that fits clazz; fields missing from it keep their
        // defaults.
        return JSON.parseObject(bytes, clazz);
    }
}
