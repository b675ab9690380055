/*
 * Wraps a Simple XML list of Reward entries; when the list is absent, reward stays null.
 */
package com.cysalio.bean.live;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RewardIqWrap implements Serializable {
    @ElementList(required = false)
    public ArrayList<Reward> reward;
}
