/*
 * Maps the optional listurl attribute of a giftserver XML element; a missing attribute leaves
 * listurl null.
 */
package com.cysalio.bean.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "giftserver")
public class Giftserver implements Serializable {
    @Attribute(required = false)
    public String listurl;
}
