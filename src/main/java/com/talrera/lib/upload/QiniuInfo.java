/*
 * Holds the upload-token response: code, token and msg; only token has a getter, and toString
 * prints all three.
 */
package com.talrera.lib.upload;

public class QiniuInfo {

    private int code;
    private String token;

    public String getToken() {
        return token;
    }

    private String msg;
    @Override
    public String toString() {
        return "QiniuInfo{" +
                "code=" + code +
                ", token='" + token + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
