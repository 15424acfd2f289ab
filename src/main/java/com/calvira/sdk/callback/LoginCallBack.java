/*
 * Callback reporting a login outcome: success with the user, failure, or cancellation.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

public interface LoginCallBack {
	void onLoginSuccess(UserInfo mUserInfo);
	void onLoginFail();
	void onLoginCancel();
}
