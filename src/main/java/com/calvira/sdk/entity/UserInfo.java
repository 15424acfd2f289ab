/*
 * Serializable holder for an account's login name, password, token, identifiers, game, last login
 * time, avatar, bound phone and certification flag, with plain getters and setters.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private String loginName;
	private String loginPwd;
	private String token;
	private String userNo;
	private String gameId;
	private String gameName;
	private String lastLoginTime;
	private String avatar;
	private String bindMobileNo;
	/**
	 * UserInfoDao neither stores nor reads this field, so a user loaded from the database has it
	 * null.
	 */
	private String isCertification;

	public UserInfo() {
	}

	/**
	 * 复制一个用户，withPwd为false时不带密码
	 */
	public UserInfo(UserInfo other, boolean withPwd) {
		// Copies field references; String values are immutable, so the copy cannot change the
		// original through them.
		this.loginName = other.loginName;
		// With withPwd false the copy's loginPwd is null, while every other field, token included,
		// is carried over.
		this.loginPwd = withPwd ? other.loginPwd : null;
		this.token = other.token;
		this.userNo = other.userNo;
		this.gameId = other.gameId;
		this.gameName = other.gameName;
		this.lastLoginTime = other.lastLoginTime;
		this.avatar = other.avatar;
		this.bindMobileNo = other.bindMobileNo;
		this.isCertification = other.isCertification;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBindMobileNo() {
		return bindMobileNo;
	}

	public void setBindMobileNo(String bindMobileNo) {
		this.bindMobileNo = bindMobileNo;
	}

	public String getIsCertification() {
		return isCertification;
	}

	public void setIsCertification(String isCertification) {
		this.isCertification = isCertification;
	}
}
