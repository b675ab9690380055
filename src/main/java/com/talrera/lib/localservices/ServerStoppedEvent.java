package com.talrera.lib.localservices;

/**
 * Posted from serverListener.onStopped(); subscribers match on this type alone.
 */
public class ServerStoppedEvent {
    // 服务停止的事件。
}
