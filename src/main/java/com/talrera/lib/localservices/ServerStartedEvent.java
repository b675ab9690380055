/*
 * Empty marker posted by CoreService after its server starts.
 */
package com.talrera.lib.localservices;

public class ServerStartedEvent {
    // 服务启动完成的事件。
}
