/*
 * Maps the optional url attribute of a downloadurlEx XML element; a missing attribute leaves url
 * null.
 */
package com.cysalio.bean.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "downloadurlEx")
public class DownloadurlEx implements Serializable {
    @Attribute(required = false)
    public String url;
}
