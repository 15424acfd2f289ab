/*
 * Callback reporting a registration outcome, passing the new user on success.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

public interface RegisterCallBack {
	void onRegisterSuccess(UserInfo mUserInfo);
	void onRegisterFail();
}
