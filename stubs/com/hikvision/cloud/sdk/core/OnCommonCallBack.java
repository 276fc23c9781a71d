/* Stand-in for the Hikvision cloud SDK (not on Maven Central): a call's result. */
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {
	void onSuccess();

	void onFailed(Exception e);
}
