/*
 * Holds a flat list of single capsule items reused from EggThroughInfo.
 */
package com.cysalio.bean.home;

import java.util.List;

public class EggComposeInfo {
    public List<EggThroughInfo.EggThroughItem> list;
}
