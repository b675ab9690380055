/*
 * Wrapper whose nested Bean holds the top-level list of Province regions.
 */
package com.cysalio.bean.address;

import java.util.List;

public class RegionWrap {

    public Bean data;

    public static class Bean {
        public List<Province> region;
    }

}
