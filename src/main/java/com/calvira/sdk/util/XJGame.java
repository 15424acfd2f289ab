/*
 * The SDK's entry points for the game. authorization copies game settings into static constants
 * and reports success only when pid and gameid are both non-empty. login and pay store the
 * caller's callback in CallBackManager before opening the SDK's dialogs. Login state is simply
 * whether UserManager holds a user, and the floating logo follows it: it is shown only while a
 * user is set, and logoutAccount removes it.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.http.data.control.SubmitRoleControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.SubmitRoleRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Map;

/**
 * SDK对游戏开放的接口
 */
public class XJGame {
	private static final String SDK_VERSION = "1.0.0";

	public static String getSDKVersion() {
		return SDK_VERSION;
	}

	/**
	 * 保存游戏参数，pid和gameid都有时授权成功
	 */
	public static void authorization(Activity activity, Map<String, String> dataMap, AuthCallBack callBack) {
		// parseInt throws NumberFormatException when screentype is missing or not a number, and
		// this happens before any callback runs.
		XJContants.SCREEN_TYPE = Integer.parseInt(dataMap.get("screentype"));
		XJContants.FULL_SCREEN = Boolean.parseBoolean(dataMap.get("fullScreen"));
		XJContants.PID = dataMap.get("pid");
		XJContants.GAMEID = dataMap.get("gameid");
		XJContants.INTRODUCTION = dataMap.get("introduction");
		XJContants.GAMEVERSION = dataMap.get("gameVersion");
		XJContants.GAMENAME = dataMap.get("gameName");
		// The server URL is read from the string resource named xj_server_url.
		XJContants.SERVER_URL = activity.getString(ReflectResource.getInstance(activity).getStringId("xj_server_url"));
		// The isInited guard keeps repeated authorization calls from initialising the shared
		// ImageLoader a second time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
		}
		// Only pid and gameid decide the result; the other settings may be null.
		if (TextUtils.isEmpty(XJContants.PID) || TextUtils.isEmpty(XJContants.GAMEID)) {
			callBack.onAuthFailed();
		} else {
			callBack.onAuthSuccess();
		}
	}

	public static void registerLogoutCallBack(LogoutAccountCallBack callBack) {
		CallBackManager.getInstance().setLogoutAccountCallBack(callBack);
	}

	/**
	 * 只保存回调，注册页从登录框进入
	 */
	public static void register(Activity activity, RegisterCallBack callBack) {
		CallBackManager.getInstance().setRegisterCallBack(callBack);
	}

	public static void login(Activity activity, LoginCallBack callBack) {
		CallBackManager.getInstance().setLoginCallBack(callBack);
		// The callback is stored first so the login dialog can report its result to it.
		UserManager.login(activity);
	}

	public static boolean isLogin() {
		return UserManager.getUserInfo() != null;
	}

	public static void logoutAccount() {
		// Clearing the user makes isLogin false, so showSdkFloatWindow shows no logo until the
		// next login.
		UserManager.setUserInfo(null);
		FloatWindowManager.getInstance().removeLogoFloatView();
		LogoutAccountCallBack callBack = CallBackManager.getInstance().getLogoutAccountCallBack();
		// The logout callback is optional, and nothing is called when none was registered.
		if (callBack != null) {
			callBack.onLogout();
		}
	}

	public static void showSdkFloatWindow(Activity activity) {
		// A logged-out player gets no floating logo.
		if (isLogin()) {
			FloatWindowManager.getInstance().showLogoFloatView(activity);
		}
	}

	public static void closeSdkFloatWindow(Activity activity) {
		FloatWindowManager.getInstance().removeLogoFloatView();
	}

	public static void exit(Activity activity, ExitCallBack callBack) {
		DialogManager.getInstance().showExitDialog(activity, callBack);
	}

	/**
	 * 上报游戏角色
	 */
	public static void submitUserGameRole(Activity activity, String pid, String gameName, String loginName,
			String gamersGrade, String gamersRoleId, String gamersRole, String serverNum) {
		SubmitRoleRequest request = new SubmitRoleRequest();
		request.setPid(pid);
		request.setGameName(gameName);
		request.setLoginName(loginName);
		request.setGamersGrade(gamersGrade);
		request.setGamersRoleId(gamersRoleId);
		request.setGamersRole(gamersRole);
		request.setServerNum(serverNum);
		// The result handler is empty, so the role report neither reports success nor failure back
		// to the game.
		new SubmitRoleControl(activity, request, "", new ActionCallBack() {
			@Override
			public void onActionResult(String code, Object data) {
			}
		}).onPost();
	}

	/**
	 * 参数不合规时提示并回调onPayFailed，否则打开支付框
	 */
	public static void pay(Activity activity, BuildOrderRequest request, PayCallBack callBack) {
		// The callback is stored even when validation fails, and it is then also called directly
		// with onPayFailed.
		CallBackManager.getInstance().setPayCallBack(callBack);
		if (isLogin()) {
			// A logged-in user's name replaces the request's login name; otherwise the request
			// keeps the name it already has.
			request.setLoginName(UserManager.getUserInfo().getLoginName());
		}
		String message = CheckUtil.checkPayParamsVaild(request);
		// TextUtils.isEmpty treats both a null and an empty message as a valid request.
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.showToast(message, activity);
			callBack.onPayFailed();
			return;
		}
		DialogManager.getInstance().showPayDialog(activity, request);
	}
}
