package com.cysalio.im.protocol.json;

/**
 * Response packet. Built from a request, it keeps the request id so the two can be matched.
 */
public abstract class BaseRes extends BasePacket {
    private long id;
    private String from;
    private String to;
    private long transportTime;

    public BaseRes() {
    }

    public BaseRes(long id, String from, String to, long time) {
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
}
