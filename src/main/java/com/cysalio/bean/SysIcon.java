/*
 * Plain holder with two public string fields that are set directly, with no checks.
 */
package com.cysalio.bean;

/**
 * A system icon; goods name icons by id and the image is shown.
 */
public class SysIcon {
    public String id;
    public String image;
}
