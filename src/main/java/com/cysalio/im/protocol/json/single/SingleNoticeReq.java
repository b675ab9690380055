/*
 * Notice request stored as a Room row in sys_notice, keyed by id and indexed on the to column so
 * rows can be looked up by recipient; it adds only a notice type string.
 */
package com.cysalio.im.protocol.json.single;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;

@Entity(tableName = "sys_notice",indices = @Index(value = "to"),primaryKeys = "id")
public class SingleNoticeReq extends BaseReq {
    private String noticeType;

    public SingleNoticeReq() {
    }

    /**
     * Marked Ignore so Room creates rows through the no-arg constructor and the setters.
     */
    @Ignore
    public SingleNoticeReq(long id, String from, String to, long time, String noticeType) {
        super(id, from, to, time);
        this.noticeType = noticeType;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.SINGLE_NOTICE_RQ;
    }
}
