/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a request to the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
