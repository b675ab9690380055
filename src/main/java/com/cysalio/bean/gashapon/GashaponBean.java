/*
 * Serializable result of a capsule draw: room id, order number, series and collected counts kept
 * as strings, plus doll icons and names.
 */
package com.cysalio.bean.gashapon;

import java.io.Serializable;
import java.util.List;

public class GashaponBean implements Serializable {

    public String roomid;

    public String orderNum;

    // 系列总数量
    public String catchCount;

    // 收集数量
    public String collect;

    public List<Inner> productList;

    public static class Inner implements Serializable {
        public String dollIcon;
        public String dollName;
    }

}
