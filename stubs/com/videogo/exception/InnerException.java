/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the exception of one of its parts.
 */
package com.videogo.exception;

public class InnerException extends BaseException {
	public InnerException(String message) {
		super(message);
	}

	public InnerException(String message, int errorCode) {
		super(message, errorCode);
	}
}
