/*
 * Wraps a single Goods object under composeInfo, which stays null until set.
 */
package com.cysalio.bean;

public class ComposeWrap {
    private Goods composeInfo;

    public Goods getComposeInfo() {
        return composeInfo;
    }

    public void setComposeInfo(Goods composeInfo) {
        this.composeInfo = composeInfo;
    }
}
