/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
