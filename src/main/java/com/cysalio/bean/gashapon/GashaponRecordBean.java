/*
 * List of draw records; each Record holds series id and name, prize icons, award time, playTime,
 * price, order number and id.
 */
package com.cysalio.bean.gashapon;

import java.io.Serializable;
import java.util.List;

public class GashaponRecordBean {

    public List<Record> records;

    public class Record implements Serializable {

        public int capsuleSeriesId;

        public String capsuleSeriesName;

        public List<String> pruductIcons;

        public long awardTime;

        public int playTime;

        public double rmb;

        public String orderSn;

        public int id;
    }
}
