package com.cysalio.im.protocol.command;

/**
 * Command bytes for the protocol: each request has a positive value and its response the negation,
 * which DefaultRes's constructors and ProtocolEnum.isGuaranteeDeliveryResponse depend on.
 */
public interface CommandConstants {

    interface Commands {

        /**
         * Ping and pong follow the same rule: 1 and -1.
         */
        Byte PING = 1;

        Byte PONG = -1;

        /**
         * 单聊聊天内容
         */
        Byte SINGLE_COMMUNITY_RQ = 2;

        /**
         * 单聊聊天内容响应包
         */
        Byte SINGLE_COMMUNITY_RP = -2;

        /**
         * 群聊聊天内容
         */
        Byte GROUP_COMMUNITY_RQ = 3;

        /**
         * 群聊聊天内容响应包
         */
        Byte GROUP_COMMUNITY_RP = -3;

        /**
         * 单聊通知
         */
        Byte SINGLE_NOTICE_RQ = 4;

        /**
         * 单聊通知内容响应包
         */
        Byte SINGLE_NOTICE_RP = -4;

        /**
         * 5 and -5 have no ProtocolEnum entry, so PacketCodec decodes frames carrying them to
         * null.
         */
        Byte RESERVED_COMMAND_5 = 5;

        Byte RESERVED_COMMAND_NEG_5 = -5;

        /**
         * 单聊系统消息
         */
        Byte SINGLE_SYSTEM_RQ = 6;

        /**
         * 单聊系统消息响应包
         */
        Byte SINGLE_SYSTEM_RP = -6;

        /**
         * 群聊系统消息
         */
        Byte GROUP_SYSTEM_RQ = 7;

        /**
         * 群聊系统消息响应包
         */
        Byte GROUP_SYSTEM_RP = -7;

        /**
         * 登录指令
         */
        Byte LOGIN_RQ = 8;

        /**
         * 登录响应包
         */
        Byte LOGIN_RP = -8;
    }
}
