/*
 * Callback reporting whether an authorization attempt succeeded or failed.
 */
package com.calvira.sdk.callback;

public interface AuthCallBack {
	void onAuthSuccess();
	void onAuthFailed();
}
