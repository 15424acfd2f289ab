/*
 * Mutable static fields shared across the SDK as process-wide settings, read and written directly
 * by dialogs. For example, SERVER_URL is a prefix for page paths, and CertificationDialog sets
 * isCertification to "1" after a successful check.
 */
package com.calvira.sdk.constant;

import com.calvira.sdk.util.ScreenType;

/**
 * SDK的全局配置，由XJGame.authorization填写
 */
public class XJContants {
	public static String PID = "";
	public static String GAMEID = "";
	public static String GAMENAME = "";
	public static String GAMEVERSION = "";
	public static String INTRODUCTION = "";
	public static int SCREEN_TYPE = ScreenType.SCREEN_LAND;
	public static boolean FULL_SCREEN = true;
	// 是否已实名认证："1" 已认证
	public static String isCertification = "0";
	public static boolean isReImg = false;
	public static String reBindPhone = "";
	// SDK服务器地址，以"/"结尾，取自字符串资源xj_server_url
	public static String SERVER_URL = "";
}
