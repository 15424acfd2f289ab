/*
 * Callback telling the game that the account was switched or logged out.
 */
package com.calvira.sdk.callback;

public interface LogoutAccountCallBack {
	void onSwitch();
	void onLogout();
}
