/*
 * Receives an upload's result: a stored file name, or an error code.
 */
package com.talrera.lib.upload;

public interface UploadCallback{
    void onSuccess(String url);
    void onError(int code);
}
