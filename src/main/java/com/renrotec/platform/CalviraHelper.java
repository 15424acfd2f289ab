/*
 * Adapts the XJGame SDK to the PlatformHelper contract. The game polls integer states (init,
 * login, purchase) and string results (account id, session token, receipt), and SDK callbacks fill
 * them in asynchronously. imp_InitSDK must run first: it registers logout handling and starts
 * authorization, and pause/resume do nothing until authorization succeeds. Login and purchase set
 * their state to 2 before dispatching work to the UI thread, so a caller sees "in progress" at
 * once and later reads 1, 0 or -1 when a callback fires. Logout and account-switch paths clear the
 * credentials and raise need_login_flag.
 */
package com.renrotec.platform;

import android.util.Log;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.util.FileUtil;
import com.calvira.sdk.util.ScreenType;
import com.calvira.sdk.util.XJGame;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CalviraHelper extends PlatformHelper {
	// vars
	static CalviraHelper instance = new CalviraHelper();

	/**
	 * Fallback values for authorization; imp_InitSDK overwrites each one that custom data gives
	 * before building the request, and kGameName is also reported in imp_UpdateInfo.
	 */
	static String kGameName = "连击无双";
	static String kGameID = "932";
	static String kPid = "10477";
	static final String kVersion = "3.0.2";

	// initialize state: 0 - origin
	// 1 - success
	// 2 - initializing
	// -1 - failed
	private int init_state_ = kInitState_None;

	// login state: 0 - origin / failed / cancelled
	// 1 - login success
	// 2 - logining
	private int login_state_ = kLoginState_None;

	// purchase state: 0 - origin / cancelled
	// 1 - pay success
	// 2 - purchasing / waiting for conform
	// -1 - failed
	private int purchase_state_ = kPurchaseState_None;

	/**
	 * Copied from XJContants.PID only when authorization succeeds; until then it is empty, so a
	 * login before that puts an empty pid into the token.
	 */
	private String pid_ = "";
	private String account_id_ = "";
	private String token_ = "";
	private String receipt_ = "";

	protected CalviraHelper() {
		super("Calvira");
	}

	// what does the platform support?
	protected boolean imp_EnableLogin() {
		return true;
	}

	// ---------- 初始化SDK -----------
	protected void imp_InitSDK(boolean debug) {
		// Only a completed authorization short-circuits; a call while the state is 2 or -1
		// registers the callbacks and authorizes again.
		if (this.init_state_ == kInitState_Success)
			return;

		kPid = "".equals(GetCustomData("pid")) ? kPid : GetCustomData("pid");
		kGameName = "".equals(GetCustomData("gamename")) ? kGameName : GetCustomData("gamename");
		kGameID = "".equals(GetCustomData("gameid")) ? kGameID : GetCustomData("gameid");

		// Set before the async call so imp_GetInitState reports 2 until onAuthSuccess or
		// onAuthFailed runs.
		this.init_state_ = kInitState_Waiting;

		String logstr = "";

		// Settings passed to XJGame.authorization; logstr mirrors them only for the debug log.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("screentype", "" + ScreenType.SCREEN_LAND);
		dataMap.put("fullScreen", "true");
		logstr += "screentype=" + ScreenType.SCREEN_LAND;
		logstr += ",fullScreen=true";

		String tmpstr = GetCustomData("pid");
		if ("".equals(tmpstr)) {
			dataMap.put("pid", kPid);
			logstr += ",pid=" + kPid;
		} else {
			dataMap.put("pid", tmpstr);
			logstr += ",pid=" + tmpstr;
		}

		tmpstr = GetCustomData("gameid");
		if ("".equals(tmpstr)) {
			dataMap.put("gameid", kGameID);
			logstr += ",gameid=" + kGameID;
		} else {
			dataMap.put("gameid", tmpstr);
			logstr += ",gameid=" + tmpstr;
		}

		dataMap.put("introduction", FileUtil.getIntroduction(SiriusActivity.instance));
		dataMap.put("gameVersion", kVersion);
		logstr += ",introduction=" + FileUtil.getIntroduction(SiriusActivity.instance);
		logstr += ",gameVersion=" + kVersion;

		tmpstr = GetCustomData("gamename");
		if ("".equals(tmpstr)) {
			dataMap.put("gameName", kGameName);
			logstr += ",gameName=" + kGameName;
		} else {
			dataMap.put("gameName", tmpstr);
			logstr += ",gameName=" + kGameName;
		}

		printLog("authorization: " + logstr);

		// Switch and logout reset the same fields as imp_Logout, so the game is asked to log in
		// again whichever way the SDK ends the session.
		XJGame.registerLogoutCallBack(new LogoutAccountCallBack() {
			@Override
			public void onSwitch() {
				account_id_ = "";
				token_ = "";
				login_state_ = kLoginState_None;
				need_login_flag = true;
			}

			@Override
			public void onLogout() {
				account_id_ = "";
				token_ = "";
				login_state_ = kLoginState_None;
				need_login_flag = true;
			}
		});

		// The result arrives only through the callback; until then init_state_ stays 2.
		XJGame.authorization(SiriusActivity.instance, dataMap, new AuthCallBack() {
			@Override
			public void onAuthSuccess() {
				init_state_ = kInitState_Success;
				pid_ = XJContants.PID;
				Log.e("SCREEN_TYPE", XJContants.SCREEN_TYPE + "");
				Log.e("fullScreen", XJContants.FULL_SCREEN + "");
				Log.e("pid", XJContants.PID + "");
				Log.e("gameid", XJContants.GAMEID + "");
				Log.e("introduction", XJContants.INTRODUCTION + "");
				Log.e("gameVersion", XJContants.GAMEVERSION + "");
				Log.e("gameName", XJContants.GAMENAME + "");
			}

			@Override
			public void onAuthFailed() {
				init_state_ = kInitState_Failure;
			}
		});
	}

	protected void imp_InitStoreSDK(boolean debug) {
		;
	}

	// ---------- 登录 -----------

	// 异步登录
	protected void imp_Login(boolean force) {
		// State 2 is set synchronously so polling callers see "logging in" before the UI-thread
		// work starts; force is not consulted.
		printLog("imp_Login");
		login_state_ = kLoginState_Waiting;
		_Login();
	}

	// 异步登录在副线程，因此在UI线程中调用
	private void _Login() {
		SiriusActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Login and register are both started in the same run. Either success callback
				// fills account_id_ and token_ and sets state 1, and either failure resets it to 0
				// with need_login_flag raised.
				XJGame.login(SiriusActivity.instance, new LoginCallBack() {
					@Override
					public void onLoginSuccess(UserInfo mUserInfo) {
						account_id_ = mUserInfo.getUserNo();
						// The session id is a JSON object built by string formatting; for example
						// userNo "u1", token "t1", pid "p" and version "1.0" give
						// {"userNo":"u1","token":"t1","pid":"p","ver":"1.0"}.
						token_ = String
								.format("{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
										"userNo", mUserInfo.getUserNo(),
										"token", mUserInfo.getToken(),
										"pid", pid_, "ver",
										SiriusActivity.instance.versionName);
						login_state_ = kLoginState_Success;
						printLog("Login Success");
					}

					@Override
					public void onLoginFail() {
						login_state_ = kLoginState_None;
						need_login_flag = true;
						printLog("Login Fail");
					}

					@Override
					public void onLoginCancel() {
						login_state_ = kLoginState_None;
						need_login_flag = true;
						printLog("Login Cancel");
					}
				});

				XJGame.register(SiriusActivity.instance, new RegisterCallBack() {
					@Override
					public void onRegisterSuccess(UserInfo mUserInfo) {
						// Same token layout as the login success path, so the session id looks the
						// same whichever callback delivers the user.
						account_id_ = mUserInfo.getUserNo();
						token_ = String
								.format("{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
										"userNo", mUserInfo.getUserNo(),
										"token", mUserInfo.getToken(),
										"pid", pid_, "ver",
										SiriusActivity.instance.versionName);
						login_state_ = kLoginState_Success;
						printLog("Register Success");
					}

					@Override
					public void onRegisterFail() {
						login_state_ = kLoginState_None;
						need_login_flag = true;
						printLog("Register Fail");
					}
				});
			}
		});
	}

	// 客户注销游戏，调用此方法
	protected void imp_Logout() {
		// Local state is cleared right after asking the SDK to log out, without waiting for the
		// LogoutAccountCallBack.
		XJGame.logoutAccount();

		account_id_ = "";
		token_ = "";
		login_state_ = kLoginState_None;
		need_login_flag = true;
	}

	protected void imp_Destroy() {
		;
	}
	
	// ---------- 暂停 -----------
	// App生命进入暂停状态
	protected void imp_Pause() {
		// The float-window calls follow a successful authorization only; before that, pause and
		// resume return at once.
		if (this.init_state_ != kInitState_Success) {
			return;
		}
		printLog("imp_Pause purchase_state:" + purchase_state_);
		XJGame.closeSdkFloatWindow(SiriusActivity.instance);
	}

	// ---------- 恢复 -----------
	// App生命进入恢复状态
	protected void imp_Resume() {
		if (this.init_state_ != kInitState_Success) {
			return;
		}
		printLog("imp_Resume purchase_state:" + purchase_state_);
		XJGame.showSdkFloatWindow(SiriusActivity.instance);
	}

	protected void imp_Stop() {
		;
	}

	/**
	 * Returns true at once; the activity finishes and the process exits only when the SDK calls
	 * onExit.
	 */
	protected boolean imp_Quit() {
		// 在需要退出游戏的地方调用Xinji接口方法
		XJGame.exit(SiriusActivity.instance, new ExitCallBack() {
			@Override
			public void onExit() {
				SiriusActivity.instance.finish();
				System.exit(0);
			}
		});
		return true;
	}

	protected void imp_EnterUserCenter() {
		;
	}

	// ---------- 检查状态 -----------
	protected int imp_GetLoginState() {
		return login_state_;
	}

	protected int imp_GetInitState() {
		return init_state_;
	}

	protected int imp_GetInitStoreState() {
		return purchase_state_;
	}

	protected void imp_SetUserId(String value) {
		;
	}

	protected String imp_GetUserId() {
		return account_id_;
	}

	protected String imp_GetSessionId() {
		return token_;
	}

	protected boolean imp_GetDebugMode() {
		return false;
	}

	// ---------- 内购 -----------
	protected boolean imp_EnablePayment() {
		return true;
	}

	/**
	 * productJson is a JSON string that must carry integer id and price and a string product; a
	 * missing or mistyped field lands in the catch and sets state -1.
	 */
	protected void imp_Purchase(final String productJson) {
		printLog("imp_Purchase: productJson = " + productJson);
		// changed state to purchasing
		purchase_state_ = kPurchaseState_Waiting;

		SiriusActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					JSONObject json = new JSONObject(productJson);
					// The value is unused; the call only makes a missing or non-numeric id throw.
					json.getInt("id");
					String product = json.getString("product");
					int price = json.getInt("price");

					String gamersRole = GetExtraData("nickname");
					String gamersGrade = GetExtraData("level");
					String userNo = GetExtraData("pid");
					String user_id = GetExtraData("usrid");

					// The order id has the form XJ--pid-usrid-server-seconds; for example pid 7,
					// usrid 42 and server 3 at 1700000000 s give XJ--7-42-3-1700000000.
					String order = "XJ--" + userNo + "-" + user_id + "-"
							+ server_id + "-"
							+ (System.currentTimeMillis() / 1000);

					printLog("sdk Purchase receipt_ = " + order);

					// Prefixes the raw product JSON and an underscore to an order-shaped string,
					// then Base64-encodes the bytes for the request's extra field; the clock is
					// read again here.
					String extra = productJson + "_" + "XJ--" + userNo + "-"
							+ user_id + "-" + server_id + "-"
							+ (System.currentTimeMillis() / 1000);
					String extra64 = Base64Util.encode(extra.getBytes());

					printLog("sdk Purchase extra = " + extra + ", extra64 = "
							+ extra64);

					BuildOrderRequest request = new BuildOrderRequest();
					request.setAmount(price);
					request.setOrder(order);
					request.setGamersRole(gamersRole);
					request.setGamersGrade(gamersGrade);
					request.setProductName(product);
					request.setServerNum(server_id);
					request.setExtra(extra64);
					request.setUserNo(userNo);

					printLog("imp_Purchase: " + order);

					// The outcome arrives later through the callback: 1 on success, -1 on failure,
					// 0 on cancel, and 2 while the SDK is still checking.
					XJGame.pay(SiriusActivity.instance, request, new PayCallBack() {
						@Override
						public void onPaySuccess() {
							purchase_state_ = kPurchaseState_Success;
							printLog("Pay Success");
						}

						@Override
						public void onPayFailed() {
							purchase_state_ = kPurchaseState_Failure;
							printLog("Pay Failure");
						}

						@Override
						public void onPayCancel() {
							purchase_state_ = kPurchaseState_None;
							printLog("Pay Cancel");
						}

						@Override
						public void onPayChecking() {
							purchase_state_ = kPurchaseState_Waiting;// waiting for calvira to conform
												// the purchase result
							printLog("Pay Waiting");
						}
					});

					// Set once pay has been started and before any callback, so receipt_ holds the
					// latest order id whatever the result.
					receipt_ = order;
				} catch (JSONException e) {
					// 类型值不合规范，订单重置为-1
					purchase_state_ = kPurchaseState_Failure;
					e.printStackTrace();
				}

			}
		});

	}

	protected String imp_GetPurchaseReceipt() {
		return receipt_;
	}

	protected int imp_GetPurchaseState() {
		// 0 - not purchase / cancelled
		// 1 - purchase success
		// 2 - purchasing / waiting for conform
		// -1 - purchase failed
		return purchase_state_;
	}

	/**
	 * Resets to 0 so the next poll no longer sees the previous purchase outcome.
	 */
	protected void imp_ClearPurchaseState() {
		purchase_state_ = kPurchaseState_None;
	}

	// 游戏进入
	protected void imp_GameEntry() {
		printLog("imp_GameEntry");
	}

	// op: EntryGame CreateRole
	protected void imp_UpdateInfo(String op) {
		printLog("op = " + op);
		// 如果判断用户为登录状态，则将用户相关信息上报给信鸡
		if (XJGame.isLogin()) {
			String loginName = GetExtraData("usrid");
			String gamersGrade = GetExtraData("level");

			// The role id and the login name are both taken from usrid.
			String gamersRoleId = GetExtraData("usrid");
			String gamersRole = GetExtraData("nickname");

			// Only these two op values are forwarded to the SDK; any other value is logged and
			// dropped.
			if (op.equals("CreateRole") || op.equals("EntryGame")) {
				printLog("imp_UpdateInfo: op=" + op + ",pid=" + pid_
						+ ",gameName=" + kGameName + ",loginName=" + loginName
						+ ",gamersGrade=" + gamersGrade + ",gamersRoleId="
						+ gamersRoleId + ",gamersRole=" + gamersRole
						+ ",serverNum=" + server_id);

				XJGame.submitUserGameRole(SiriusActivity.instance, pid_, kGameName, loginName,
						gamersGrade, gamersRoleId, gamersRole, server_id);
			}
		}
	}
	
	/**
	 * All messages from this helper go to the debug log under the tag "Calvira".
	 */
	private static void printLog(String logStr) {
		Log.d("Calvira", logStr);
	}
}
