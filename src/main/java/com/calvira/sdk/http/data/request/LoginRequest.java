/*
 * Carries the parameters of a login request as plain string properties next to whatever
 * BaseRequest already holds. Every setter stores its argument unchanged, with no validation,
 * trimming or null check, so callers are responsible for values such as loginPwd being well formed
 * before the request is sent.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 登录请求参数封装	
 */
public class LoginRequest extends BaseRequest {

	private static final long serialVersionUID = -7865934065943564818L;
	
	private String ymPwd;
	private String loginId;
	private String loginPwd;
	/**
	 * Grade and role are kept as strings, not numbers, so any conversion happens wherever the
	 * request is built or read.
	 */
	private String gamersGrade;
	private String gamersRole;
	
	public String getYmPwd() {
		return ymPwd;
	}
	public void setYmPwd(String ymPwd) {
		this.ymPwd = ymPwd;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public String getGamersGrade() {
		return gamersGrade;
	}
	public void setGamersGrade(String gamersGrade) {
		this.gamersGrade = gamersGrade;
	}
	public String getGamersRole() {
		return gamersRole;
	}
	public void setGamersRole(String gamersRole) {
		this.gamersRole = gamersRole;
	}
	
	
}
