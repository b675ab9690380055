/*
 * Wraps a list of EggThroughInfo.EggThroughItem entries in its public list field.
 */
package com.cysalio.bean;

import com.cysalio.bean.home.EggThroughInfo;

import java.util.List;

public class EggThroughAddBean {
    public List<EggThroughInfo.EggThroughItem> list;
}
