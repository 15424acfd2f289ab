/*
 * Holds the logged-in user in a static field and opens the login dialog. The dialog is pre-filled
 * from the first record of the local user table, or left empty when the table has no records.
 */
package com.calvira.sdk.manager;

import android.content.Context;

import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;

import java.util.ArrayList;

/**
 * 当前登录的用户，未登录时为null
 */
public class UserManager {
	/**
	 * Null means logged out, and XJGame's isLogin and logoutAccount depend on that.
	 */
	private static UserInfo userInfo;

	public static void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * 打开登录框，填入最近一次保存的帐号和密码
	 */
	public static void login(Context context) {
		UserInfoDao dao = new UserInfoDao(context);
		ArrayList<UserInfo> users = dao.getUserInfoList();
		// The database is closed before the dialog opens, and only the first entry of the list is
		// used.
		dao.closeDataBase();
		String loginName = "";
		String pwd = "";
		if (users.size() > 0) {
			loginName = users.get(0).getLoginName();
			pwd = users.get(0).getLoginPwd();
		}
		DialogManager.getInstance().showLoginDialog(context, loginName, pwd);
	}
}
