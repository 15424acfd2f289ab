/*
 * Single-method callback through which SDK actions report a result code and payload.
 */
package com.calvira.sdk.callback;

public interface ActionCallBack {
	void onActionResult(String code, Object data);
}
