/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
