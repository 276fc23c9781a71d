/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the exception of one of its parts.
 */
package com.videogo.exception;

public class CASClientSDKException extends BaseException {
	public CASClientSDKException(String message) {
		super(message);
	}

	public CASClientSDKException(String message, int errorCode) {
		super(message, errorCode);
	}
}
