/*
 * One chat message that is at once a network packet, a Room row in chat_msg and an upload task. A
 * caller sets msgObject; fillContent turns it into JSON in msgContent, and saveToDatabase runs
 * that step before inserting, so the stored text matches the object. The local row id doubles as
 * the upload id, and localPath as the upload path. Through ownId, each row belongs to the account
 * that was signed in when the object was built.
 */
package com.cysalio.im.protocol.json.single;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.cysalio.bean.account.Account;
import com.cysalio.im.Clock;
import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.module.base.App;
import com.cysalio.module.message.upload.UploadTask;
import com.cysalio.repository.AppDatabase;
import com.cysalio.utils.JsonUtils;

@Entity(tableName = "chat_msg",indices = {@Index(value = {"id","ownId"},unique = true)})
public class SingleCommunity extends BasePacket implements UploadTask {

    public static final long DEFMSGID = Long.MAX_VALUE;
    // Room assigns this on insert while it is still zero; fastjson writes it first, ahead of from,
    // to and transportTime.
    @JSONField(ordinal = 1)
    @PrimaryKey(autoGenerate = true)
    private long id;

    // Holds Long.MAX_VALUE until setMsgId is called.
    private long msgId = DEFMSGID;

    // Filled from the signed-in account when the object is constructed, and left out of both JSON
    // libraries.
    @JSONField(serialize = false,deserialize = false)
    @Expose(serialize = false,deserialize = false)
    private String ownId = Account.curUid();//所属用户id

    @Expose(deserialize = false,serialize = false)
    @JSONField(deserialize = false,serialize = false)
    private boolean unread;//是否未读

    // Transient, so Java and Gson serialization skip it; its data reaches msgContent only through
    // fillContent.
    private transient Object msgObject;

    private String msgContent;
    private String msgType;
    @JSONField(ordinal = 2)
    private String from;
    @JSONField(ordinal = 3)
    private String to;
    @JSONField(ordinal = 4)
    private long transportTime;
    @JSONField(serialize = false,deserialize = false)
    private int status;
    @Expose(serialize = false,deserialize = false)
    @JSONField(serialize = false,deserialize = false)
    private String localPath;

    // Room builds rows through this constructor because the other one is marked Ignore; it still
    // stamps the current clock time.
    public SingleCommunity() {
        transportTime= Clock.now();
    }

    @Ignore
    public SingleCommunity(String from, String to, String msgType) {
        this.from = from;
        this.to = to;
        this.msgType = msgType;
        // Only this constructor sets status to 3; the no-arg one leaves it at 0.
        this.status = 3;
        transportTime= Clock.now();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }


    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Object getMsgObject() {
        return msgObject;
    }

    public void setMsgObject(Object msgObject) {
        this.msgObject = msgObject;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public Byte getCommand() {
        return CommandConstants.Commands.SINGLE_COMMUNITY_RQ;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public long getUploadId() {
        return id;
    }

    @Override
    public String getUploadPath() {
        return localPath;
    }

    // Does nothing when msgObject is null, so an earlier msgContent is kept.
    public void fillContent(){
        if (msgObject!=null) {
            msgContent=JsonUtils.toJson(msgObject);
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    // True whenever from is not the current user's id, including when from is null.
    public boolean isReceive(){
        return !Account.curUid().equals(from);
    }

    // Serializes msgObject first so the row holds current content, then returns whatever the DAO
    // insert returns.
    public long saveToDatabase(){
        fillContent();
        return AppDatabase.getInstance(App.mContext).chatMessageDao().insert(this);
    }

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
