/*
 * Holds a single public string field, msg, with no behavior.
 */
package com.cysalio.module.message.chat;

public class Comessage {
    public String msg;
}
