/*
 * Response counterpart of BaseReq with the same four header fields; a subclass supplies
 * getCommand.
 */
package com.cysalio.im.protocol.json;

/**
 * Response packet: the fields of a request. Built from a request, it keeps the request id so the
 * two can be matched.
 */
public abstract class BaseRes extends BaseReq {

    public BaseRes() {
    }

    public BaseRes(long id, String from, String to, long time) {
        super(id, from, to, time);
    }
}
