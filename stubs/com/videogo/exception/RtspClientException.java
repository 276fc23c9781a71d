/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the exception of one of its parts.
 */
package com.videogo.exception;

public class RtspClientException extends BaseException {
	public RtspClientException(String message) {
		super(message);
	}

	public RtspClientException(String message, int errorCode) {
		super(message, errorCode);
	}
}
