/*
 * Stores saved accounts in a local SQLite table so they can be listed later, newest first. The
 * constructor opens a writable database once and keeps it in db, which insert, getUserInfoList and
 * closeDataBase all share, so closeDataBase must be the last call on an instance. Rows are keyed
 * by the unique loginName column.
 */
package com.calvira.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvira.sdk.entity.UserInfo;

import java.util.ArrayList;

/**
 * 本机登录或注册过的帐号。登录名唯一，再次保存时替换旧记录并排到最前
 */
public class UserInfoDao extends SQLiteOpenHelper {
	private static final String TABLE = "user_info";

	private SQLiteDatabase db;

	public UserInfoDao(Context context) {
		// Schema version 1 with an empty onUpgrade, so a later version bump would leave the
		// existing table as it is.
		super(context, "xj_user.db", null, 1);
		// Opening here creates the table through onCreate on first run, before any insert or
		// query.
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, loginName TEXT UNIQUE,"
				+ " loginPwd TEXT, token TEXT, userNo TEXT, gameId TEXT, gameName TEXT, lastLoginTime TEXT,"
				+ " avatar TEXT, bindMobileNo TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(UserInfo user) {
		ContentValues values = new ContentValues();
		values.put("loginName", user.getLoginName());
		values.put("loginPwd", user.getLoginPwd());
		values.put("token", user.getToken());
		values.put("userNo", user.getUserNo());
		values.put("gameId", user.getGameId());
		values.put("gameName", user.getGameName());
		values.put("lastLoginTime", user.getLastLoginTime());
		values.put("avatar", user.getAvatar());
		values.put("bindMobileNo", user.getBindMobileNo());
		// REPLACE删除同名旧记录后插入新行，新行的_id最大
		db.replace(TABLE, null, values);
	}

	public ArrayList<UserInfo> getUserInfoList() {
		ArrayList<UserInfo> list = new ArrayList<UserInfo>();
		// Descending _id puts the most recently saved account first; for example, saving a, b,
		// then a again lists a, b.
		Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id DESC");
		while (cursor.moveToNext()) {
			UserInfo user = new UserInfo();
			user.setLoginName(cursor.getString(cursor.getColumnIndex("loginName")));
			user.setLoginPwd(cursor.getString(cursor.getColumnIndex("loginPwd")));
			user.setToken(cursor.getString(cursor.getColumnIndex("token")));
			user.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
			user.setGameId(cursor.getString(cursor.getColumnIndex("gameId")));
			user.setGameName(cursor.getString(cursor.getColumnIndex("gameName")));
			user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("lastLoginTime")));
			user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			user.setBindMobileNo(cursor.getString(cursor.getColumnIndex("bindMobileNo")));
			list.add(user);
		}
		cursor.close();
		return list;
	}

	public void closeDataBase() {
		db.close();
	}
}
