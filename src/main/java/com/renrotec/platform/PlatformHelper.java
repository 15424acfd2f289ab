/*
 * Routes all login and payment calls from the game to whichever platform helper is active, through
 * static methods that forward to the abstract imp_ methods. Each concrete helper registers itself
 * in the base constructor, into the login and/or store dictionary depending on what it reports it
 * supports. The first helper registered for each role becomes active, and ChangeLoginPlatform or
 * ChangeStorePlatform can switch to another registered name. ParsePlatformJson reads the
 * platform.json asset to set the tag, debug flag, address, payment id and custom data, so it must
 * run before code that reads them. When no helper is active, each forwarder falls back to a fixed
 * result: Failure, "", false or true.
 */
package com.renrotec.platform;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class PlatformHelper {

	/**
	 * Init, purchase and login state codes share one scheme: 0 none, 1 success, 2 waiting, -1
	 * failure.
	 */
	public final static int kInitState_None = 0;
	public final static int kInitState_Success = 1;
	public final static int kInitState_Waiting = 2;
	public final static int kInitState_Failure = -1;

	public final static int kPurchaseState_None = 0;
	public final static int kPurchaseState_Success = 1;
	public final static int kPurchaseState_Waiting = 2;
	public final static int kPurchaseState_Failure = -1;

	public final static int kLoginState_None = 0;
	public final static int kLoginState_Success = 1;
	public final static int kLoginState_Waiting = 2;
	public final static int kLoginState_Failure = -1;

	// 是否存在登录渠道
	public static boolean Valid() {
		return login_helper != null;
	};

	public static boolean EnableLogin() {
		return login_helper == null ? false : login_helper.imp_EnableLogin();
	};

	public static void InitSDK() {
		if (login_helper != null)
			login_helper.imp_InitSDK(platform_debug);
	};

	public static void Login(boolean initflag) {
		if(login_helper != null)
			login_helper.imp_Login(initflag);
	};
	
	public static void Logout() {
		if (login_helper != null)
			login_helper.imp_Logout();
	}

	/**
	 * Reads and clears the flag in one call, so a flag set once makes this return true once and
	 * false on every later call until a helper sets it again.
	 */
	public static boolean NeedLogin() {
		boolean temp = need_login_flag;
		if(need_login_flag) {
			need_login_flag = false;
		}
		return temp;
	}

	public static void Destroy() {
		// Each login and store helper receives imp_Destroy before its dictionary is emptied, so the
		// helpers are unreachable through the dictionaries afterwards.
		for(PlatformHelper helper : login_dic_.values()) {
			helper.imp_Destroy();
		}
		login_dic_.clear();

		for(PlatformHelper helper : store_dic_.values()) {
			helper.imp_Destroy();
		}
		store_dic_.clear();
	}

	public static boolean Quit() {
		return login_helper == null ? false : login_helper.imp_Quit();
	};
	
	public static void EnterUserCenter() {
		if (login_helper != null)
			login_helper.imp_EnterUserCenter();
	};


	static public String GetPlatformTag() { return platform_tag; }

	static public String GetPlatformAddress() { return platform_address; }

	static public String GetLoginPlatformNames() { return platform_login_names; }

	static public String GetLoginPlatformCurrentName() { return platform_current_login_name; }

	/**
	 * The name must be one passed to the constructor of a helper that enabled login. An unknown
	 * name returns false and leaves the current helper and name unchanged.
	 */
	static public boolean ChangeLoginPlatform(String name) {
		PlatformHelper helper = login_dic_.get(name);
		if(helper == null) return false;
		platform_current_login_name = name;
    	login_helper = helper;
    	return true;
	}

	static public int GetInitState() {
		return login_helper == null ? kInitState_Failure : login_helper.imp_GetInitState();
	}

	static public int GetLoginState() {
		return login_helper == null ? kLoginState_Failure : login_helper.imp_GetLoginState();
	}

	static public void SetUserId(String strUserId) {
		if (login_helper != null)
			login_helper.imp_SetUserId(strUserId);
	};

	static public String GetUserId() {
		return login_helper == null ? "" : login_helper.imp_GetUserId();
	};

	static public String GetSessionId() {
		return login_helper == null ? "" : login_helper.imp_GetSessionId();
	};

	public static boolean GetDebugMode() {
		// With no login helper this reports debug mode as true, not false.
		return login_helper == null ? true : login_helper.imp_GetDebugMode();
	}

	/**
	 * Missing keys give "", while a key stored with a null value returns null.
	 */
	public static String GetExtraData(String key) {
		if(!extra_data_.containsKey(key)) return "";
		else return extra_data_.get(key);
	}

	public static void SetExtraData(String key, String data) {
		// Any earlier value for the key is replaced, so each key holds one string.
		if(extra_data_.containsKey(key)) extra_data_.remove(key);
		extra_data_.put(key, data);
	}

	static public void UpdateInfo(String data) {
		if (login_helper != null)
			login_helper.imp_UpdateInfo(data);
	}

	static public void SetServerId(String serverid) {
		server_id = serverid;
	}

	static public String GetGameVersion() {
		// Needs SiriusActivity.instance to be set, or this throws a NullPointerException.
		return SiriusActivity.instance.versionName;
	}

	// ==================== Payment ====================

	static public boolean ChangeStorePlatform(String name) {
		PlatformHelper helper = store_dic_.get(name);
		if(helper == null) return false;
		platform_current_store_name = name;
    	store_helper = helper;
    	return true;
	}

	static public boolean EnablePayment() {
		return store_helper == null ? false : store_helper.imp_EnablePayment();
	}

	static public void InitStore() {
		if (store_helper != null)
			store_helper.imp_InitStoreSDK(platform_debug);
	};

	static public int GetInitStoreState() {
		return store_helper == null ? kInitState_Failure : store_helper.imp_GetInitStoreState();
	}

	public static void Purchase(String productJson) {
    	Log.d("PlatformHelper", "Purchase "+ productJson);
		if(store_helper != null)
			store_helper.imp_Purchase(productJson);
	}

	public static String GetPurchaseReceipt() {
		if(store_helper == null) return "";
		String result = store_helper.imp_GetPurchaseReceipt();
		Log.d("PlatformHelper", "Purchase GetPurchaseReceipt() = " + result);
		return result;
	}

    public static int GetPurchaseState() {
    	if(store_helper == null) return kPurchaseState_Failure;
		int result = store_helper.imp_GetPurchaseState();
		// Only the terminal results Success (1) and Failure (-1) are logged, so polling while the
		// state is None or Waiting writes nothing to the log.
		if(result == kPurchaseState_Success || result == kPurchaseState_Failure)
			Log.d("PlatformHelper", "Purchase GetPurchaseState() = " + result);
		return result;
    }

    public static void ClearPurchaseState() {
		if(store_helper != null)
			store_helper.imp_ClearPurchaseState();
    }

	public static boolean GetStoreDebugMode() {
		return store_helper == null ? true : store_helper.imp_GetDebugMode();
	}

	public static String GetJsonPaymentId() {
		return json_paymentid;
	}

	static public String GetCustomData(String attr) {
		// Returns "" when platform.json had no "customdata" object, and also when the attribute is
		// missing or can't be read as a string.
		if(json_custom_data == null) return "";
    	try {
			return json_custom_data.getString(attr);
		} catch (JSONException e) {
			Log.d("PlatformHelper", e.toString());
			return "";
		}
	}

	static public String GetStorePlatformCurrentName() { return platform_current_store_name; }

	static public void onResume() {
		if(login_helper != null) {
			login_helper.imp_Resume();
		}
	}

	static public void onStop() {
		if(login_helper != null) {
			login_helper.imp_Stop();
		}
	}

	static public void onPause() {
		if(login_helper != null) {
			login_helper.imp_Pause();
		}
	}

	static public void GameEntry() {
		if (login_helper != null)
			login_helper.imp_GameEntry();
	}





	//-------------------------------------------------------------------------------------------

	protected boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; };
	static public void CallActivityResult(int requestCode, int resultCode, Intent data) {
		// The store helper is skipped when it is the same object as the login helper, so a helper
		// that serves both roles gets one callback, not two.
		if(login_helper != null) login_helper.onActivityResult(requestCode, resultCode, data);
		if(store_helper != null && login_helper != store_helper) store_helper.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle bundle) {}
	static public void CallCreate(Bundle bundle) {
		// The store helper is skipped when it is the same object as the login helper, so a helper
		// that serves both roles gets onCreate once.
		if(login_helper != null) login_helper.onCreate(bundle);
		if(store_helper != null && login_helper != store_helper) store_helper.onCreate(bundle);
	}


	//-------------------------------------------------------------------------------------------

	protected static String server_id = "";
	private static JSONObject json_custom_data = null;

	/**
	 * Defaults used until ParsePlatformJson overrides them from the "name", "debug" and "address"
	 * keys.
	 */
	private static String platform_tag = "ML";
	private static boolean platform_debug = false;
	private static String platform_address = "ws://127.0.0.1:810";

	private static PlatformHelper login_helper = null;
	private static String platform_current_login_name = "";
	/**
	 * Comma-terminated list built by the constructor, e.g. helpers named A then B give "A,B,".
	 */
	private static String platform_login_names = "";

	private static PlatformHelper store_helper = null;
	private static String platform_current_store_name = "";
	private static String platform_store_names = "";

	private static String json_paymentid = "";

	/**
	 * Set by subclasses and consumed one time by NeedLogin.
	 */
	protected static boolean need_login_flag = false;

	//初始化所有渠道
	public static void ParsePlatformJson() {
		// A missing or unreadable asset yields "{}", so every default and every active helper
		// stays as it was.
		String option = ReadPlatformJson();
		try {
			JSONObject jsondata = new JSONObject(option);
			// Keys are handled one at a time and unknown keys are ignored. If a value has the
			// wrong type, the JSONException ends the loop, and keys already handled stay applied.
			Iterator<String> keys = jsondata.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				if(key.equals("name")) {
					platform_tag = jsondata.getString(key);
					Log.d("PlatformHelper", "platform_tag = " + platform_tag);
				} else if(key.equals("debug")) {
					platform_debug = jsondata.getBoolean(key);
					Log.d("PlatformHelper", "platform_debug = " + platform_debug);
				} else if(key.equals("address")) {
					platform_address = jsondata.getString(key);
					Log.d("PlatformHelper", "platform_address = " + platform_address);
				} else if(key.equals("json_paymentid")) {
					json_paymentid = jsondata.getString(key);
					Log.d("PlatformHelper", "json_paymentid = " + json_paymentid);
				} else if(key.equals("helpers")) {
					JSONArray temp = jsondata.getJSONArray(key);
					for(int i = 0; i < temp.length(); ++i) {
						String name = temp.getString(i);
						Log.d("PlatformHelper", name);
						// "ML" is skipped before the class lookup. For any other name the class
						// com.renrotec.platform.<name>Helper is loaded, and a missing class only
						// prints a stack trace before the loop moves on.
						if(name.compareTo("ML") == 0) continue;
						try {
							Class<?> c = Class.forName("com.renrotec.platform." + name + "Helper");
							Log.d("PlatformHelper", "Get Platform : " + c.getName());
							// Fills a role only while it is still empty. The lookup key is the
							// class's fully qualified name, not the short name the constructor
							// registered.
							if(login_helper == null) login_helper = login_dic_.get(c.getName());
							if(store_helper == null) store_helper = store_dic_.get(c.getName());
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				} else if(key.equals("customdata")) {
					json_custom_data = jsondata.getJSONObject(key);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static String ReadPlatformJson() {
		try (InputStreamReader inputReader = new InputStreamReader(SiriusActivity.instance.getResources().getAssets().open("platform.json"));
				BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line;
			String result = "";
			// Lines are joined with their line breaks removed, which is enough for JSON text.
			while((line = bufReader.readLine()) != null) {
				result += line;
			}
			return result;
		} catch (Exception e) {
			return "{}";
		}
	}

	/**
	 * Keyed by the name passed to the constructor, and filled only for helpers whose
	 * imp_EnableLogin or imp_EnablePayment returned true.
	 */
	private static HashMap<String, PlatformHelper> login_dic_ = new HashMap<String, PlatformHelper>();
	private static HashMap<String, PlatformHelper> store_dic_ = new HashMap<String, PlatformHelper>();
	private static HashMap<String, String> extra_data_ = new HashMap<String, String>();

	protected static String Request(String urlpath, String contenttype, String postdata) {
		String result = "";
    	try{
    		URL url = new URL(urlpath);
    		URLConnection connection = url.openConnection();
    		connection.setRequestProperty("Accept", "*/*");
    		connection.setRequestProperty("Connection", "Keep-Alive");
    		connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
    		connection.setDoInput(true);
    		// A null contenttype sends a plain request with no body. Otherwise the body is written
    		// before connect() and the request becomes a POST.
    		if(contenttype != null) {
        		connection.setDoOutput(true);
        		connection.setRequestProperty("Content-Type", contenttype);
        		try (OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream())) {
    				out.write(postdata);
    				out.flush();
    			}
    		}
    		connection.connect();
    		try (BufferedReader bufreader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
    			String line;
    			while((line = bufreader.readLine()) != null) {
    				result += line;
    			}
    		}
    	} catch(Exception e) {
    		Log.d("PlatformHelper", "Http Request Error");
    		e.printStackTrace();
    	}
    	return result;
	}

	//==============================================================


	protected abstract boolean imp_EnableLogin();

	protected abstract boolean imp_EnablePayment();

	protected abstract void imp_InitSDK(boolean debug);

	protected abstract void imp_Login(boolean initflag);
	
	protected abstract void imp_Logout();
	
	protected abstract void imp_Destroy();

	protected abstract boolean imp_Quit();
	
	protected abstract void imp_EnterUserCenter();


	//=========================Login===================================
	
	protected abstract int imp_GetInitState();

	protected abstract int imp_GetLoginState();

	protected abstract void imp_SetUserId(String strUserId);

	protected abstract void imp_UpdateInfo(String data);

	protected abstract String imp_GetUserId();

	protected abstract String imp_GetSessionId();

	protected abstract void imp_Resume();

	protected abstract void imp_Stop();

	protected abstract void imp_Pause();

	protected abstract void imp_GameEntry();

	protected abstract boolean imp_GetDebugMode();


	//=========================Payment===================================

	protected abstract void imp_InitStoreSDK(boolean debug);

	protected abstract int imp_GetInitStoreState();

	protected abstract void imp_Purchase(String productJson);

	protected abstract String imp_GetPurchaseReceipt();

    protected abstract int imp_GetPurchaseState();

    protected abstract void imp_ClearPurchaseState();






	//===========================================================




	protected PlatformHelper(String name) {
		// imp_EnableLogin and imp_EnablePayment run here, before the subclass constructor body, so
		// their results must not depend on fields the subclass sets there.
		if(this.imp_EnableLogin()) {
			if(login_helper == null) {
				platform_current_login_name = name;
				login_helper = this;
			}
			platform_login_names = platform_login_names + name + ",";
			login_dic_.put(name, this);
		}
		if(this.imp_EnablePayment()) {
			if(store_helper == null) {
				platform_current_store_name = name;
				store_helper = this;
			}
			platform_store_names = platform_store_names + name + ",";
			store_dic_.put(name, this);
		}
	};

}
