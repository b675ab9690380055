/*
 * Four public strings; the two counts are kept as text, not numbers.
 */
package com.cysalio.bean;

public class EggShowInfoBean {
    public String avatar;
    public String capsuleCount;
    public String completeCount;
    public String nickName;
}
