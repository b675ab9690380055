/*
 * String names of the app's custom permissions, grouped in a nested permission class for lookup by
 * constant.
 */
package com.cysalio.egggame;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.leyi.chaoting.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.leyi.chaoting.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.leyi.chaoting.permission.MIPUSH_RECEIVE";
  }
}
