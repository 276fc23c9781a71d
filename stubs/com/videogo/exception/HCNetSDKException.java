/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the exception of one of its parts.
 */
package com.videogo.exception;

public class HCNetSDKException extends BaseException {
	public HCNetSDKException(String message) {
		super(message);
	}

	public HCNetSDKException(String message, int errorCode) {
		super(message, errorCode);
	}
}
