/*
 * Serializable wrapper holding a list of EggThroughInfo capsule series.
 */
package com.cysalio.bean.home;

import java.io.Serializable;
import java.util.List;

public class EggThroughBaseInfo implements Serializable {
    public List<EggThroughInfo> list;    // 扭蛋数据
}
