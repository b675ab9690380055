/*
 * Public fields with no defaults; bucket stays null unless it is set.
 */
package com.talrera.lib.upload;

/**
 * What QiniuUpload asks a token for: the file type, its extension and, when set, the bucket.
 */
public class Type {
    public String type;
    public String ext;
    public String bucket;
}
