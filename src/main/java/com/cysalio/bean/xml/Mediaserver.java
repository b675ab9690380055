/*
 * Maps the optional serverip, ip and port attributes of a mediaserver XML element into string
 * fields; missing attributes stay null.
 */
package com.cysalio.bean.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "mediaserver")
public class Mediaserver implements Serializable {
    @Attribute(required = false)
    public String serverip;
    @Attribute(required = false)
    public String ip;
    @Attribute(required = false)
    public String port;
}
