/*
 * Holds one integer like-state value.
 */
package com.cysalio.bean.gashapon;

public class GashaponLikeInfo {

    public int isLike;

}
