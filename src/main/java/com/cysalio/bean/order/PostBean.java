/*
 * Holds a list of logistics code entries, each a code with its description.
 */
package com.cysalio.bean.order;

import java.io.Serializable;
import java.util.List;

public class PostBean {
    public List<logisticCodes> logisticCodes;

    public class logisticCodes implements Serializable {
        public String code;
        public String desc;
    }
}
