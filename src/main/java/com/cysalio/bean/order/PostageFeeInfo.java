/*
 * Wraps one postage configuration: a mode, a fee, its description and a separate shipping fee.
 */
package com.cysalio.bean.order;

public class PostageFeeInfo {


    public PostageConfig postageConf;

    public static class PostageConfig{
        public String mode;// 计费模式
        public double fee;// 费用
        public String name;//费用描述
        public double shippingFee;// 运费
    }
}
