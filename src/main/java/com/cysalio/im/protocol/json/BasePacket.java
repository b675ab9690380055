/*
 * Root of every protocol packet; version and command go into the frame header, not the JSON body.
 */
package com.cysalio.im.protocol.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public abstract class BasePacket implements Serializable, Cloneable {

    private static final long serialVersionUID = -7832984239693973910L;

    /**
     * 版本号
     */
    @JSONField(serialize = false, deserialize = false)
    private transient Byte version = 1;

    public Byte getVersion() {
        return this.version;
    }

    public void setVersion(final Byte version) {
        this.version = version;
    }

    /**
     * 获取请求指令
     *
     * @return byte
     */
    @JSONField(serialize = false)
    public abstract Byte getCommand();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
