/*
 * Plain holder for one public url string, with no behavior of its own.
 */
package com.cysalio.bean.push;

public class PushMessage {

  public String url;

}
