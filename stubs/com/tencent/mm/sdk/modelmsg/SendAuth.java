/*
 * Stand-in for the old WeChat SDK's log-in request (com.tencent.mm.sdk.modelmsg.SendAuth).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
