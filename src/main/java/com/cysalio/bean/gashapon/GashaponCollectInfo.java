/*
 * Collection statistics: three integer counters plus a per-doll list giving each doll's icon, name
 * and collected number.
 */
package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * @ClassName: GashaponCollectInfo
 * @Description: 娃娃机收集统计信息
 */
public class GashaponCollectInfo {

    public int seriesNum;

    public int collectSet;

    public int collectNum;

    public List<GashaponCollectItem> productList;

    public static class GashaponCollectItem{

        public String dollIcon;

        // 收集数量
        public int num;

        public String dollName;

    }
}
