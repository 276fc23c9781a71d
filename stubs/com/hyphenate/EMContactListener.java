/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
package com.hyphenate;

public interface EMContactListener {
	void onContactAdded(String username);

	void onContactDeleted(String username);

	void onContactInvited(String username, String reason);

	void onContactAgreed(String username);

	void onContactRefused(String username);
}
