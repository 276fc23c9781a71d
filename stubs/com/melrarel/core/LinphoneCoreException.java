/* Stand-in for the vendor's linphone media core (native, not on Maven Central). */
package com.melrarel.core;

public class LinphoneCoreException extends Exception {
	public LinphoneCoreException(String message) {
		super(message);
	}
}
