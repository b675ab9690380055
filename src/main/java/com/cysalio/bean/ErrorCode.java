/*
 * Exposes the code field inherited from BaseBean, so callers can branch on its value.
 */
package com.cysalio.bean;

/**
 * Session error posted on the EventBus for BaseActivity: code 300 toasts msg, 303-306 log out.
 */
public class ErrorCode extends BaseBean {

    public int getCode() {
        return code;
    }
}
