/*
 * Supplies the id UploadManager2 deduplicates on and the file path it uploads.
 */
package com.cysalio.module.message.upload;

public interface UploadTask {

    long getUploadId();

    String getUploadPath();

}
