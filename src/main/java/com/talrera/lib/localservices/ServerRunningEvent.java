/*
 * Empty marker posted when a start finds the server running.
 */
package com.talrera.lib.localservices;

public class ServerRunningEvent {
    // 服务已在运行的事件。
}
