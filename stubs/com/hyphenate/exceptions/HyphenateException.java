/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	public HyphenateException(String message) {
		super(message);
	}
}
