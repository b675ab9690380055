/*
 * Ranking data: a user count plus entries with avatar, nick and count.
 */
package com.cysalio.bean.gashapon;

import java.util.List;

public class GashaponRankInfo {

    public int userCount;

    public List<rankList> rankList;

    public class rankList{
        public String avatar;
        public int count;
        public String nick;
    }

}
