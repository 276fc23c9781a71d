/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	public HyphenateException(String message) {
		super(message);
	}
}
