/*
 * Eagerly created singleton that holds one callback for each of login, register, logout and pay.
 * Setting one replaces the previous reference, and each getter returns null until its setter has
 * been called. Callers must check for null before invoking a callback. Fields are plain references
 * with no synchronization.
 */
package com.calvira.sdk.manager;

import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;

/**
 * 保存游戏传入的回调
 */
public class CallBackManager {
	/**
	 * Built at class load, so getInstance never returns null.
	 */
	private static CallBackManager instance = new CallBackManager();

	private LoginCallBack loginCallBack;
	private RegisterCallBack registerCallBack;
	private LogoutAccountCallBack logoutAccountCallBack;
	private PayCallBack payCallBack;

	public static CallBackManager getInstance() {
		return instance;
	}

	public LoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(LoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public RegisterCallBack getRegisterCallBack() {
		return registerCallBack;
	}

	public void setRegisterCallBack(RegisterCallBack registerCallBack) {
		this.registerCallBack = registerCallBack;
	}

	public LogoutAccountCallBack getLogoutAccountCallBack() {
		return logoutAccountCallBack;
	}

	public void setLogoutAccountCallBack(LogoutAccountCallBack logoutAccountCallBack) {
		this.logoutAccountCallBack = logoutAccountCallBack;
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}

	public void setPayCallBack(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}
}
