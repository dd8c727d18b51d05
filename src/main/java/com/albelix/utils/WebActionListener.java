/*
 * Host callbacks for permission responses, opening external or in-app URLs and the paywall,
 * loading state and token updates.
 */
package com.albelix.utils;

public interface WebActionListener {

	void handleAction(PermissionResponse response);

	void openExternalUrl(String url, String title);

	void openPaywall();

	void openWebUrl(String url);

	void setLoading(boolean loading);

	void updateToken(String token);
}
