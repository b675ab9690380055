/*
 * Maps the optional url attribute of a dollcharge XML element for Simple XML reading.
 */
package com.cysalio.bean.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "dollcharge")
public class Dollcharge implements Serializable {
    @Attribute(required = false)
    public String url;
}
