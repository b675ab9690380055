/*
 * Unchecked, so callbacks can throw it without declaring it; the server's message is both the
 * exception message and getErrorMsg.
 */
package com.talrera.lib.appupdate.business;

/**
 * A failed download request, with the code and message the server answered.
 */
public class HttpException extends RuntimeException {
    private final int code;
    private final String errorMsg;

    public HttpException(int code, String errorMsg) {
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
