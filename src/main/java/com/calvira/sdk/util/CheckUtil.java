/*
 * Groups static input checks used by the login, registration and payment screens. Some return a
 * boolean; others return null (or, for pay parameters, an empty string) when the input is
 * acceptable and a Chinese error message otherwise. Callers can show that message directly.
 * Branches are tested in a fixed order, so only the first failing rule is reported. The EditText
 * helpers install filters or key listeners that shape what the user can type.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.resource.ReflectResource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验相关的公共方法
 */
public class CheckUtil {

	/**
	 * 校验电话号码
	 * 
	 * @param phoneNumber
	 *            :手机号码
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		boolean isValid = false;
		// The first alternative accepts exactly 11 digits beginning with 13, 14, 15, 17 or 18, for
		// example "13812345678". The whole string must match, since matches() is used.
		String expression = "((^(13|14|17|15|18)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(phoneNumber);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * edittext输入过滤空格
	 * 
	 * @param edit
	 */
	public static void inputFilterSpace(EditText edit) {
		InputFilter[] filters = { new InputFilter() {
			// Returning null tells Android to keep the typed text unchanged, so only input
			// containing spaces is rewritten. A lone space becomes "", and a paste of "ab c" is
			// inserted as "abc".
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String s = source + "";
				String filtered = s.replaceAll(" ", "");
				if (s.equals(" "))
					filtered = "";
				else if (s.indexOf(" ") == -1)
					filtered = null;

				return filtered;
			}
		} };
		edit.setFilters(filters);
	}

	/**
	 * 判断邮箱是否合法 true:合法
	 **/
	public static boolean checkEmailValid(String email) {
		boolean check;
		if (TextUtils.isEmpty(email)) {
			check = false;
		} else {
			Pattern p;
			Matcher m;
			// 检测字符串是否为邮箱地址
			p = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			m = p.matcher(email);
			check = m.matches();
		}
		return check;
	}

	/**
	 * 判断QQ号是否符合规范(注意：QQ号从10000开始) true:符合
	 **/
	public static boolean checkQQValid(String qqStr) {
		// Requires 5 to 15 digits with no leading zero, so "10000" passes and "09999" fails. A
		// null input returns false instead of throwing.
		String regex = "[1-9][0-9]{4,14}";
		return qqStr != null && qqStr.matches(regex);
	}

	/**
	 * 判断身份证是否符合规范 true：符合
	 **/
	public static boolean checkIdCardValid(String idCard) {
		boolean check;
		if (TextUtils.isEmpty(idCard)) {
			check = false;
		} else {
			Pattern p;
			Matcher m;
			// Accepts 15 or 18 characters in which all but the last are digits; the last may be a
			// digit or a letter.
			p = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
			m = p.matcher(idCard);
			check = m.matches();
		}
		return check;
	}

	/**
	 * 判断是否有可用网络
	 * 
	 * @param context
	 * @return 可用：true
	 */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means the device has no connection at all.
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {

			return false;
		}
		return true;
	}

	/**
	 * 判断登录账号的类型（用来上报服务器数据的，判断电话注册、邮箱、普通账号） 邮箱：type = 2 手机：type = 3
	 * 正常：type = 1
	 * 
	 */
	public static String checkAccountType(String UserName) {
		String type = "1";
		// The phone check runs before the email check, so "13812345678" yields "3". Anything
		// matching neither pattern falls back to "1".
		if (CheckUtil.isPhoneNumberValid(UserName)) {
			type = "3";
		} else if (CheckUtil.checkEmailValid(UserName)) {
			type = "2";
		} 
		return type;
	}




	/**
	 * 校验输入账号的合法性
	 * 
	 * @param account
	 * @return string 结果 为NULL说明合法，否则不合法
	 */
	public static String checkAccountVaild(String account) {
		String result = null;
		if (TextUtils.isEmpty(account)) {
			result = "请输入用户名";
		} else if (account.length() < 6 || account.length() > 20) {
			result = "用户名长度需为6~20位数";
		}
		return result;
	}

	/**
	 * 输入类型限制（只能输入大小写字母和数字）
	 * 
	 * @param etPasswd
	 * @param context
	 */
	public static void inputOnly(EditText etPasswd, final Context context)
	{
		// Reporting TYPE_CLASS_TEXT keeps a full text keyboard instead of the numeric one
		// DigitsKeyListener would otherwise ask for.
		etPasswd.setKeyListener(new DigitsKeyListener() {
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT;
			}

			@Override
			protected char[] getAcceptedChars() {
				// The allowed characters are the contents of the login_only_can_input string
				// resource, looked up by name each time the listener asks.
				return getStringData(ReflectResource.getInstance(context).getStringId("login_only_can_input"), context).toCharArray();
			}

		});
	}

	public static String getStringData(int resID, Context context) {
		return context.getResources().getString(resID);
	}

	/**
	 * =============== 通 用 规 则 ================== （用户名）6-20位，首位必须是字母（只能是数字或者字母）
	 * 
	 * @param account
	 * @return string 结果 为NULL说明合法，否则不合法
	 */
	public static String checkNomalAccountVaild(String account) {
		String result = null;
		if (TextUtils.isEmpty(account)) {
			result = "请输入用户名";
		} else{
			// Rules are checked in order: empty, then length, then first character, then the whole
			// string. For example, "1abcde" fails on its first character and "ab_cdef" fails the
			// letters-and-digits rule.
			if ( account.length() < 6 || account.length() > 20) {
				result = "用户名长度需为6~20位数";
			}else{
				String first = "[a-zA-Z]";
				String fir = account.substring(0, 1);
				if (!fir.matches(first)) {
					result = "首位必须是字母";
				} else {
					String regex = "^[a-z0-9A-Z]+$";

					if (!account.matches(regex)) {
						result = "账号只能是字母和数字的组合";
					}
				}
			}
		}
		return result;
	}

	/**
	 * 通 用 规 则 ====》需单独判断长度 1.6-20位数字或者字母
	 * 
	 * @param passwd
	 * @return result：正确 ：null 失败：message
	 */
	public static String checkPasswdVaild(String passwd) {
		String result = null;

		if (TextUtils.isEmpty(passwd)) {
			result = "请输入密码";
		} else {
			if (passwd.length()<6 || passwd.length()>20) {
				result = "密码为6-20位数字或字母!";
			} else {
				String regex = "^[a-z0-9A-Z]+$";

				if (!passwd.matches(regex)) {
					result = "密码只能是字母和数字的组合";
				}
			}
		}
		return result;
	}

	/**
	 * 验证码的验证
	 * 
	 * @param code
	 *            验证码
	 * @return 结果 result：正确 ：null 失败：message
	 */
	public static String checkCodeVaild(String code) {
		String result = null;
		if (TextUtils.isEmpty(code)) {
			result = "请输入验证码";
		} else if (code.length() < 6) {
			result = "请输入6位的验证码";
		}
		return result;
	}

	// 判断姓名是否合法（中文，可含间隔号）
	public static boolean isLegalName(String name) {
		boolean isLegal = true;

		// With a separator present, the name must be Han characters, exactly one "·" or "•", then
		// Han characters again. So "阿·布" passes and "阿··布" fails.
		if (name.contains("·") || name.contains("•")) {
			if (!name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
				isLegal = false;
			}

		} else {
			if (!name.matches("^[\\u4e00-\\u9fa5]+$")) {
				isLegal = false;
			}
		}
		return isLegal;
	}

	/**
	 * 判断输入新密码是否合法
	 * 
	 * @param passwd
	 * @param confimPasswd
	 * @return 结果 result：正确 ：null 失败：message
	 */
	public static String checkPasswdVaild(String passwd, String confimPasswd) {
		String result = null;
		if (TextUtils.isEmpty(passwd)) {
			result = "请输入新密码";
		} else if (passwd.length() < 6 || passwd.length() > 20) {
			result = "新密码为6-20位数字或字母!";
		} else if (TextUtils.isEmpty(confimPasswd)) {
			result = "请再次输入新密码";
		} else if (!passwd.equals(confimPasswd)) {
			result = "两次输入的密码不一致!";
		}
		return result;
	}

	/*
	 * 充值参数
	 */
	public static String checkPayParamsVaild(BuildOrderRequest mPayOrderInfo) {
		// Returns an empty string, not null, when every field passes, and the amount must be at
		// least 1. The extra field is measured with DataTransformUtil.getStringlength rather than
		// String.length.
		String message = "";

		if (TextUtils.isEmpty(mPayOrderInfo.getUserNo())) {
			message = "用户ID不得为空";
		} else if (TextUtils.isEmpty(mPayOrderInfo.getLoginName())) {
			return "用户名不得为空";
		} else if (mPayOrderInfo.getAmount() < 1) {
			return "支付金额必须是大于1的整数";
		} else if (TextUtils.isEmpty(mPayOrderInfo.getOrder())) {
			return "订单号不得为空";
		} else if (TextUtils.isEmpty(mPayOrderInfo.getGamersRole())) {
			return "角色名称不得为空";
		} else if (TextUtils.isEmpty(mPayOrderInfo.getProductName())) {
			return "商品名称不得为空";
		} else if (TextUtils.isEmpty(mPayOrderInfo.getServerNum())) {
			return "游戏区服信息不得为空";
		} else if (DataTransformUtil
				.getStringlength(mPayOrderInfo.getExtra()) > 500) {
			return "扩展信息长度不得大于500";
		}
		return message;
	}
}
