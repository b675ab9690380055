/*
 * List of AdInfo entries plus a reShow value that stays null when omitted.
 */
package com.cysalio.bean.home;

import java.util.List;

public class AdInfoBean {
    public List<AdInfo> list;
    public Integer reShow;
}
