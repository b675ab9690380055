/*
 * Generic holder pairing a message and a numeric code with a payload of type T.
 */
package com.cysalio.bean.account;

public class BaseEntity<T> {

    public String msg;
    public int code;
    public T data;

    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
