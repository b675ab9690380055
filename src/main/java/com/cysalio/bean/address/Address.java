/*
 * A Serializable holder of one delivery address, with a name and an id for each region level.
 */
package com.cysalio.bean.address;

import java.io.Serializable;

/**
 * A delivery address of the user; isDefault is 1 for the default one.
 */
public class Address implements Serializable {

    public String addressId;
    public String name;
    public String phone;
    public String address;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String area;
    public String areaId;
    public String town;
    public String townId;
    public int isDefault;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefault() {
        // Any value other than 1, including the 0 left by a missing field, counts as not default.
        return isDefault == 1;
    }

    /**
     * Province, city, county and town joined without separators; a missing part is left out.
     */
    public String getFullAddress() {
        // For province "A", a null city, area "C" and town "D", the result is "ACD"; if all four
        // are null, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{province, city, area, town}) {
            if (s != null) sb.append(s);
        }
        return sb.toString();
    }
}
