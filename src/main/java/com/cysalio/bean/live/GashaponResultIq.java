/*
 * Maps an XML result through Simple XML into an optional Hit element, an optional list of Reward
 * entries and an order number. strict = false lets unknown elements and attributes pass, and
 * required = false leaves absent ones at null, or false for a boolean.
 */
package com.cysalio.bean.live;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GashaponResultIq implements Serializable {
    @Root(strict = false)
    public static class Hit implements Serializable{
        @Attribute(required = false)
        public String avatar;

        @Attribute(required = false)
        public String dollicon;

        @Attribute(required = false)
        public String dollname;

        /**
         * Stays false when the attribute is absent, since a primitive field cannot hold null.
         */
        @Attribute(required = false)
        public boolean ret;

        @Attribute(required = false)
        public String userid;

        @Attribute(required = false)
        public String roomid;

        @Attribute(required = false)
        public String catchCount;

        @Attribute(required = false)
        public String nick;
    }

    @Element(required = false)
    public Hit hit;

    @ElementList(required = false)
    public ArrayList<Reward> rewards;

    @Element(required = false)
    public String orderNum;       //用户的订单号
}
