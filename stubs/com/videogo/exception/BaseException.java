/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: its base exception, with an error code.
 */
package com.videogo.exception;

public class BaseException extends Exception {
	private int errorCode;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
