/*
 * Stand-in for afinal's download callback (net.tsz.afinal.http.AjaxCallBack); afinal is not on Maven Central.
 */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
