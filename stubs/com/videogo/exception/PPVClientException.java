/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the exception of one of its parts.
 */
package com.videogo.exception;

public class PPVClientException extends BaseException {
	public PPVClientException(String message) {
		super(message);
	}

	public PPVClientException(String message, int errorCode) {
		super(message, errorCode);
	}
}
