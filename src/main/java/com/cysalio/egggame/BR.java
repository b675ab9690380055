/*
 * Data binding property id table; its only entry, _all, equals 0 and stands for all properties.
 */
package com.cysalio.egggame;

public class BR {
  public static final int _all = 0;
}
