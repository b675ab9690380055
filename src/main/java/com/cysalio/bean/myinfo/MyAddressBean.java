/*
 * Holds the list of a user's saved delivery addresses.
 */
package com.cysalio.bean.myinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAddressBean {

    public List<addressList> addressList;

    public class addressList{

        public String province;
        public String city;
        public String area;
        public String address;
        /**
         * The JSON key default is a Java keyword, so it is bound to this field under the name
         * style.
         */
        @SerializedName("default")
        public int style;
        public String name;
        public String phone;
        public String addressid;
    }
}
