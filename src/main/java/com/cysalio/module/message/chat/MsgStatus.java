/*
 * Integer send states stored on a chat message; photos pass through the upload states before
 * SENDING.
 */
package com.cysalio.module.message.chat;

public class MsgStatus {
    public static final int UPLOADING = 1;
    public static final int UPLOAD_FAILED = 2;
    public static final int SENDING = 3;
    public static final int SEND_FAILED = 4;
    public static final int SENT = 5;
}
