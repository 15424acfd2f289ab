/*
 * Callback for payment outcomes, including a pending state while the result is checked.
 */
package com.calvira.sdk.callback;

public interface PayCallBack {
	void onPaySuccess();
	void onPayFailed();
	void onPayCancel();
	void onPayChecking();
}
