/*
 * Maps the optional url attribute of a webh5 XML element for Simple XML reading.
 */
package com.cysalio.bean.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "webh5")
public class WebH5 implements Serializable {
    @Attribute(required = false)
    public String url;
}
