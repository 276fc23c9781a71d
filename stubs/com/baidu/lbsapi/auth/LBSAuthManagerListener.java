/*
 * Stand-in for the Baidu LBS key check (com.baidu.lbsapi.auth): the callback the navigation SDK gives the key-check result to.
 */
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}
