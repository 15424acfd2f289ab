/*
 * Exercises the rules the SDK applies outside its screens: CheckUtil's input checks, image-loader
 * options, PayRecord's time format, platform.json parsing and the saved-account table. The last
 * test covers how login and the game center react to an unreachable server URL and an expired
 * token. For most checks, null means the input passed; the pay-parameter check returns an empty
 * string instead. The last test changes XJContants.SERVER_URL and the server's stored token, and
 * sets the URL back before each step that needs the server.
 */
package com.renrotec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppHarness {

	@Test
	public void accountPasswordCodeAndPhoneRules() {
		// An 11-digit number starting 13 passes, while changing the second digit to 2 or dropping
		// a digit fails.
		assertTrue(CheckUtil.isPhoneNumberValid("13812345678"));
		assertFalse(CheckUtil.isPhoneNumberValid("12812345678"));
		assertFalse(CheckUtil.isPhoneNumberValid("1381234567"));
		// Each failing name passes the checks before it. "abc" is not empty but is too short,
		// "1abcde" has the right length but starts with a digit, and "ab_cdef" starts with a
		// letter but holds an underscore. That pins the order as empty, length, first character,
		// character set.
		assertEquals("请输入用户名", CheckUtil.checkNomalAccountVaild(""));
		assertEquals("用户名长度需为6~20位数", CheckUtil.checkNomalAccountVaild("abc"));
		assertEquals("首位必须是字母", CheckUtil.checkNomalAccountVaild("1abcde"));
		assertEquals("账号只能是字母和数字的组合", CheckUtil.checkNomalAccountVaild("ab_cdef"));
		assertNull(CheckUtil.checkNomalAccountVaild("abc123"));
		assertEquals("密码只能是字母和数字的组合", CheckUtil.checkPasswdVaild("abc12!"));
		assertNull(CheckUtil.checkPasswdVaild("abc123"));
		// The two-argument form checks the new password before the confirmation, so "abc" fails on
		// length even though both match.
		assertEquals("请输入新密码", CheckUtil.checkPasswdVaild("", "abc123"));
		assertEquals("新密码为6-20位数字或字母!", CheckUtil.checkPasswdVaild("abc", "abc"));
		assertEquals("请再次输入新密码", CheckUtil.checkPasswdVaild("abc123", ""));
		assertNull(CheckUtil.checkPasswdVaild("abc123", "abc123"));
		assertEquals("请输入6位的验证码", CheckUtil.checkCodeVaild("123"));
		assertNull(CheckUtil.checkCodeVaild("123456"));
	}

	@Test
	public void nameAndIdCardRules() {
		// One middle dot between Chinese characters passes, two dots in a row fail, and Latin
		// letters fail.
		assertTrue(CheckUtil.isLegalName("阿·布"));
		assertFalse(CheckUtil.isLegalName("阿··布"));
		assertFalse(CheckUtil.isLegalName("Tom"));
		// A 15-digit number and an 18-character number ending in X both pass, while 16 digits
		// fails.
		assertTrue(CheckUtil.checkIdCardValid("110101900307123"));
		assertTrue(CheckUtil.checkIdCardValid("11010119900307123X"));
		assertFalse(CheckUtil.checkIdCardValid("1101011990030712"));
	}

	@Test
	public void payParamsReportFirstFailingField() {
		// Only the first failing field is reported, so each step fills just enough fields to reach
		// the next check.
		BuildOrderRequest request = new BuildOrderRequest();
		assertEquals("用户ID不得为空", CheckUtil.checkPayParamsVaild(request));
		request.setUserNo("7");
		request.setLoginName("player");
		assertEquals("支付金额必须是大于1的整数", CheckUtil.checkPayParamsVaild(request));
		request.setAmount(1);
		request.setOrder("o1");
		request.setGamersRole("hero");
		request.setProductName("gem");
		request.setServerNum("1");
		// Builds 251 copies of 字 by replacing the zero chars of a new array. 251 copies are
		// rejected and 250 accepted, so the extra-length boundary lies exactly between them.
		request.setExtra(new String(new char[251]).replace('\0', '字'));
		assertEquals("扩展信息长度不得大于500", CheckUtil.checkPayParamsVaild(request));
		request.setExtra(new String(new char[250]).replace('\0', '字'));
		assertEquals("", CheckUtil.checkPayParamsVaild(request));
	}

	@Test
	public void inputFiltersDropSpacesAndKeepLettersAndDigits() {
		EditText edit = new EditText(activity);
		// The space filter also applies to setText, so "ab c" is stored as "abc".
		CheckUtil.inputFilterSpace(edit);
		edit.setText("ab c");
		assertEquals("abc", edit.getText().toString());
		CheckUtil.inputOnly(edit, activity);
		// The cast expects the key listener that inputOnly installs to also be an InputFilter.
		// Filtering the whole of "a_b-1" returns only the letters and digits.
		assertEquals("ab1", ((InputFilter) edit.getKeyListener()).filter("a_b-1", 0, 5, new SpannedString(""), 0, 0).toString());
	}

	@Test
	public void imageOptionsShowPlaceholderWithoutCaching() {
		// The exit-advert options give a placeholder for an empty URI, cache nothing in memory or
		// on disk, and wait 100 ms before loading. The user-logo options give an image on failure.
		DisplayImageOptions exit = ImageLoaderOptionUtil.getExitAdvertOptions(activity);
		assertNotNull(exit.getImageForEmptyUri(activity.getResources()));
		assertNotNull(ImageLoaderOptionUtil.getUserLogotOptions(activity).getImageOnFail(activity.getResources()));
		assertFalse(exit.isCacheInMemory());
		assertFalse(exit.isCacheOnDisk());
		assertEquals(100, exit.getDelayBeforeLoading());
	}

	@Test
	public void payRecordFormatsEndTime() {
		// A time stored with slashes reads back with dashes, while a dashed time and null come
		// back unchanged.
		PayRecord record = new PayRecord();
		record.setOrderEndTime("2023/11/14 22:13:20");
		assertEquals("2023-11-14 22:13:20", record.getOrderEndTime());
		record.setOrderEndTime("2023-11-14 22:13:21");
		assertEquals("2023-11-14 22:13:21", record.getOrderEndTime());
		record.setOrderEndTime(null);
		assertNull(record.getOrderEndTime());
	}

	@Test
	public void platformJsonStopsAtWronglyTypedKeyAndKeepsOthers() throws Exception {
		// Packs assets/platform.json into a temporary zip so an AssetManager can load it as an
		// APK.
		File apk = File.createTempFile("platform", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/platform.json"));
			zip.write("{\"name\":\"T1\",\"debug\":\"yes\",\"address\":\"ws://other\"}".getBytes());
		}
		// The reflectively created AssetManager reads the zip, and the overriding
		// SiriusActivity.instance hands out Resources built on it, so ParsePlatformJson reads this
		// file.
		AssetManager assets = AssetManager.class.newInstance();
		assets.addAssetPath(apk.getPath());
		Resources resources = new Resources(assets, activity.getResources().getDisplayMetrics(), null);
		SiriusActivity.instance = new SiriusActivity() {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
		// The name is applied, but "debug" holds a string, which stops the parse. The address
		// after it is not applied, so the address and payment id keep the values asserted below.
		PlatformHelper.ParsePlatformJson();
		assertEquals("T1", PlatformHelper.GetPlatformTag());
		assertEquals("ws://localhost:810", PlatformHelper.GetPlatformAddress());
		assertEquals("calvira", PlatformHelper.GetJsonPaymentId());
	}

	@Test
	public void savedAccountIsReplacedByNameAndComesFirst() {
		// Inserting a stored name replaces that row and moves it to the front. Three inserts
		// therefore leave two rows, with first1 first carrying its latest password p3.
		UserInfoDao dao = new UserInfoDao(activity);
		dao.insert(account("first1", "p1"));
		dao.insert(account("second", "p2"));
		dao.insert(account("first1", "p3"));
		ArrayList<UserInfo> users = dao.getUserInfoList();
		dao.closeDataBase();
		assertEquals(2, users.size());
		assertEquals("first1", users.get(0).getLoginName());
		assertEquals("p3", users.get(0).getLoginPwd());
	}

	private static UserInfo account(String name, String pwd) {
		UserInfo user = new UserInfo();
		user.setLoginName(name);
		user.setLoginPwd(pwd);
		return user;
	}

	@Test
	public void controlsToastNetworkFailureAndServerMessage() throws Exception {
		// Port 1 has no server here, so login fails with the network-error toast and the login
		// dialog stays open.
		register("player30", "abc123", "");
		XJContants.SERVER_URL = "http://localhost:1/";
		login("player30", "abc123");
		assertEquals("登陆异常，请检查网络是否正常，稍后重试！", toast());
		assertNotNull(fragment("LoginDialog"));
		XJContants.SERVER_URL = server.url();
		login("player30", "abc123");
		PlatformTest.floatLogo().performClick();
		View center = dialog("bt_notice");
		// Waits until the center has loaded its activity count from the server.
		waitUntil(() -> text(center, "tv_act_num").matches(".*\\d"));
		XJContants.SERVER_URL = "http://localhost:1/";
		click(center, "bt_notice");
		waitUntil(() -> "网络异常，请检查网络是否正常，稍后重试！".equals(toast()));
		XJContants.SERVER_URL = server.url();
		// The server looks up the user by the request's token. With the stored token changed, no
		// user matches, so the server answers code 103 with the expired-login message and the
		// client shows it as a toast.
		server.users.get("player30").token = "expired";
		click(center, "bt_recharge_record");
		waitUntil(() -> "登录已失效，请重新登录".equals(toast()));
	}
}
