/*
 * Maps the nodeid, ip, ctrlport and audioport attributes of a pocserver XML element into strings;
 * each is optional, so any of them may be null.
 */
package com.cysalio.bean.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "pocserver")
public class Pocserver implements Serializable {
    @Attribute(required = false)
    public String nodeid;
    @Attribute(required = false)
    public String ip;
    @Attribute(required = false)
    public String ctrlport;
    @Attribute(required = false)
    public String audioport;
}
