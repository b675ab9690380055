/*
 * Reads productName and productImg from a reward element's attributes; either stays null when
 * absent, and unknown attributes are ignored.
 */
package com.cysalio.bean.live;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "reward")
public class Reward implements Serializable {
    @Attribute(required = false)
    public String productName;

    @Attribute(required = false)
    public String productImg;
}
