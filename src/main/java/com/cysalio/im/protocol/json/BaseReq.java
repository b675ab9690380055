/*
 * Common header of every request packet; subclasses add getCommand and their payload. The no-arg
 * constructor lets fastjson and Room create instances and then fill the fields through the
 * setters.
 */
package com.cysalio.im.protocol.json;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Request packet: id, sender, receiver and send time. readm is a local read flag kept only in
 * Room.
 */
public abstract class BaseReq extends BasePacket {
    private long id;
    private String from;
    private String to;
    private long transportTime;
    /**
     * Excluded in both directions, so it is neither sent nor read from a packet and is 0 on every
     * packet that arrives.
     */
    @JSONField(serialize = false, deserialize = false)
    private int readm;

    public BaseReq() {
    }

    public BaseReq(long id, String from, String to, long time) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.transportTime = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getTransportTime() {
        return transportTime;
    }

    public void setTransportTime(long transportTime) {
        this.transportTime = transportTime;
    }

    public int getReadm() {
        return readm;
    }

    public void setReadm(int readm) {
        this.readm = readm;
    }
}
