/*
 * Stand-in for the Tencent QQ open SDK's token (com.tencent.connect.auth.QQToken).
 */
package com.tencent.connect.auth;

public class QQToken {
	public String appId;
	public String accessToken;
	public String expiresIn;
	public String openId;
}
