/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the exception of one of its parts.
 */
package com.videogo.exception;

public class PlaySDKException extends BaseException {
	public PlaySDKException(String message) {
		super(message);
	}

	public PlaySDKException(String message, int errorCode) {
		super(message, errorCode);
	}
}
