/*
 * Holds the app id and key that subclasses send and sign their requests with.
 */
package com.cysalio.tencentai;

public abstract class TencentAiBase {
	protected String appId = "";
	protected String appKey = "";
	
	protected TencentAiBase(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
