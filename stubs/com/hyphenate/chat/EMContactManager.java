/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
	private final List<String> contacts = new ArrayList<String>();
	private EMContactListener listener;

	public List<String> getAllContactsFromServer() throws HyphenateException {
		if (EMClient.getInstance().getCurrentUser() == null) {
			throw new HyphenateException("not logged in");
		}
		return new ArrayList<String>(contacts);
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}
}
