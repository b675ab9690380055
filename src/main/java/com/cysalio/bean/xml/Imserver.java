/*
 * Maps the optional domain, ip, port and httpport attributes of an imserver XML element, all kept
 * as strings with no numeric parsing of the ports.
 */
package com.cysalio.bean.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "imserver")
public class Imserver implements Serializable {
    @Attribute(required = false)
    public String domain;
    @Attribute(required = false)
    public String ip;
    @Attribute(required = false)
    public String port;
    @Attribute(required = false)
    public String httpport;
}
