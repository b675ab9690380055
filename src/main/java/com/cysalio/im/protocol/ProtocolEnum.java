/*
 * Binds each protocol command byte to the packet class that PacketCodec deserializes it into, plus
 * a flag for whether delivery must be guaranteed. Only SINGLE_SYSTEM_RQ and GROUP_SYSTEM_RQ set
 * the flag. PacketCodec walks values() to build its command table. The two static lookups scan
 * every constant in order and return false for a byte with no constant.
 */
package com.cysalio.im.protocol;

import com.cysalio.im.protocol.command.CommandConstants;
import com.cysalio.im.protocol.json.BasePacket;
import com.cysalio.im.protocol.json.PingReq;
import com.cysalio.im.protocol.json.PongRes;
import com.cysalio.im.protocol.json.group.GroupCommunityReq;
import com.cysalio.im.protocol.json.group.GroupCommunityRes;
import com.cysalio.im.protocol.json.group.GroupSystemMessageReq;
import com.cysalio.im.protocol.json.group.GroupSystemMessageRes;
import com.cysalio.im.protocol.json.single.LoginReq;
import com.cysalio.im.protocol.json.single.LoginRes;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleCommunityRes;
import com.cysalio.im.protocol.json.single.SingleNoticeReq;
import com.cysalio.im.protocol.json.single.SingleNoticeRes;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.im.protocol.json.single.SingleSystemMessageRes;

public enum ProtocolEnum {

    /**
     * ping包
     */
    PING(CommandConstants.Commands.PING, PingReq.class, false),

    /**
     * pong包
     */
    PONG(CommandConstants.Commands.PONG, PongRes.class, false),

    /**
     * 单聊内容
     */
    SINGLE_COMMUNITY_RQ(CommandConstants.Commands.SINGLE_COMMUNITY_RQ, SingleCommunity.class, false),

    /**
     * 单聊内容响应包
     */
    SINGLE_COMMUNITY_RP(CommandConstants.Commands.SINGLE_COMMUNITY_RP, SingleCommunityRes.class, false),

    /**
     * 群聊内容
     */
    GROUP_COMMUNITY_RQ(CommandConstants.Commands.GROUP_COMMUNITY_RQ, GroupCommunityReq.class, false),

    /**
     * 群聊内容响应包
     */
    GROUP_COMMUNITY_RP(CommandConstants.Commands.GROUP_COMMUNITY_RP, GroupCommunityRes.class, false),

    /**
     * 单聊通知
     */
    SINGLE_NOTICE_RQ(CommandConstants.Commands.SINGLE_NOTICE_RQ, SingleNoticeReq.class, false),

    /**
     * 单聊通知响应包
     */
    SINGLE_NOTICE_RP(CommandConstants.Commands.SINGLE_NOTICE_RP, SingleNoticeRes.class, false),

    /**
     * 单聊系统消息
     */
    SINGLE_SYSTEM_RQ(CommandConstants.Commands.SINGLE_SYSTEM_RQ, SingleSystemMessageReq.class, true),

    /**
     * 单聊系统消息响应包
     */
    SINGLE_SYSTEM_RP(CommandConstants.Commands.SINGLE_SYSTEM_RP, SingleSystemMessageRes.class, false),

    /**
     * 群聊系统消息
     */
    GROUP_SYSTEM_RQ(CommandConstants.Commands.GROUP_SYSTEM_RQ, GroupSystemMessageReq.class, true),

    /**
     * 群聊系统消息响应包
     */
    GROUP_SYSTEM_RP(CommandConstants.Commands.GROUP_SYSTEM_RP, GroupSystemMessageRes.class, false),

    /**
     * 登录
     */
    LOGIN_RQ(CommandConstants.Commands.LOGIN_RQ, LoginReq.class, false),

    /**
     * 登录响应
     */
    LOGIN_RP(CommandConstants.Commands.LOGIN_RP, LoginRes.class, false);

    /**
     * 命令标识
     */
    private byte command;

    /**
     * 协议实体类
     */
    private Class<? extends BasePacket> protocolClass;

    /**
     * 是否需要确保消息送达
     */
    private boolean guaranteeDelivery;

    /**
     * The CommandConstants values are Byte objects and are unboxed into the primitive command
     * here.
     */
    ProtocolEnum(byte command, Class<? extends BasePacket> protocolClass, boolean guaranteeDelivery) {
        this.command = command;
        this.protocolClass = protocolClass;
        this.guaranteeDelivery = guaranteeDelivery;
    }

    /**
     * 是否确保消息送达
     *
     * @param command byte
     * @return boolean
     */
    public static boolean isGuaranteeDelivery(byte command) {
        ProtocolEnum[] commands = ProtocolEnum.values();
        for (ProtocolEnum commandEnum : commands) {
            if (command == commandEnum.command) {
                return commandEnum.isGuaranteeDelivery();
            }
        }
        return false;
    }

    /**
     * Takes a response command and reports the flag of the request it answers.
     */
    public static boolean isGuaranteeDeliveryResponse(byte command) {
        // The two 127s cancel, leaving the negation: -6 becomes 127 + 6 - 127 = 6, which is
        // SINGLE_SYSTEM_RQ, so the result is true; -2 gives 2, which is false.
        byte responseCommand = (byte) (127 - command - 127);
        ProtocolEnum[] commands = ProtocolEnum.values();
        for (ProtocolEnum commandEnum : commands) {
            if (responseCommand == commandEnum.command) {
                return commandEnum.isGuaranteeDelivery();
            }
        }
        return false;
    }

    public byte getCommand() {
        return command;
    }

    public Class<? extends BasePacket> getProtocolClass() {
        return protocolClass;
    }

    public boolean isGuaranteeDelivery() {
        return guaranteeDelivery;
    }
}
