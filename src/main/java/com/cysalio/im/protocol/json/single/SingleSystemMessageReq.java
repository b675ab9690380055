/*
 * A system message that is both a wire packet and a Room row. The BaseReq header supplies the id
 * primary key and the to column, which is indexed so one receiver's messages can be found without
 * a full scan. The fields here hold the shown content. Room builds rows through the no-arg
 * constructor and setters; the copy constructor is @Ignore'd so Room never picks it. A group
 * message becomes a row of this table by being copied into a plain instance.
 */
package com.cysalio.im.protocol.json.single;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BaseReq;
import com.cysalio.im.protocol.json.group.GroupSystemMessageReq;

/**
 * System message for one user, stored in sys_message. systemMessageType is one of service,
 * activity, system, sales, order.
 */
@Entity(tableName = "sys_message", indices = @Index(value = "to"), primaryKeys = "id")
public class SingleSystemMessageReq extends BaseReq {
    private String systemMessageType;
    private String subject;
    private String body;
    private String button;
    private String buttonUrl;
    private String picture;
    /**
     * Boxed Longs, so they can be null when a message gives no activity window.
     */
    private Long activityStartTime;
    private Long activityEndTime;

    public SingleSystemMessageReq() {
    }

    /**
     * Copy of a group system message, kept under the group message's id and receiver.
     */
    @Ignore
    public SingleSystemMessageReq(GroupSystemMessageReq req) {
        // readm is not copied, so the copy starts with it at 0; every other field comes over, the
        // header included.
        super(req.getId(), req.getFrom(), req.getTo(), req.getTransportTime());
        systemMessageType = req.getSystemMessageType();
        subject = req.getSubject();
        body = req.getBody();
        button = req.getButton();
        buttonUrl = req.getButtonUrl();
        picture = req.getPicture();
        activityStartTime = req.getActivityStartTime();
        activityEndTime = req.getActivityEndTime();
    }

    @Override
    public Byte getCommand() {
        // A copy made from a group message reports this single command, not the group one.
        return CommandConstants.Commands.SINGLE_SYSTEM_RQ;
    }

    public String getSystemMessageType() {
        return systemMessageType;
    }

    public void setSystemMessageType(String systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(Long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public Long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(Long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }
}
