/*
 * Drives the player's dialogs end to end against the in-process server. The screens covered are
 * login, registration by account and by phone, the agreement page, real-name certification,
 * password recovery, the game center, the notice page, recharge records and payment. Tests seed or
 * read the server's public maps (users, codes, notices, activities, orders) to get verification
 * codes, user numbers and data to display. They use waitUntil wherever a result depends on a
 * network answer. Toasts asserted straight after a click, with no wait, come from checks the
 * dialog makes on that click.
 */
package com.renrotec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.dialog.afterlogin.ShowNoticeDialog;
import com.calvira.server.SdkServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The player's screens. */
public class ScreensTest extends AppHarness {

	@Test
	public void loginDialogChecksFieldsRejectsWrongPasswordAndListsSavedAccounts() throws Exception {
		View login = fragment("LoginDialog");
		click(login, "login");
		assertEquals("请输入用户名", toast());
		fill(login, "loginaccount", "abc");
		click(login, "login");
		assertEquals("用户名长度需为6~20位数", toast());
		fill(login, "loginaccount", "player11");
		click(login, "login");
		assertEquals("请输入密码", toast());

		// The server answers a wrong password with code 202. The login state stays None, and the
		// dialog keeps the typed account.
		register("player11", "abc123", "");
		login("player11", "wrong1");
		assertEquals(PlatformHelper.kLoginState_None, PlatformHelper.GetLoginState());
		assertEquals("用户名或密码错误", toast());
		assertEquals("player11", text(fragment("LoginDialog"), "loginaccount"));

		// Seeding game 932's notice makes showNotice answer with the notice URL, so a
		// ShowNoticeDialog follows the successful login.
		server.notices.put("932", "<html>公告</html>");
		login("player11", "abc123");
		server.notices.clear();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowNoticeDialog);
		assertNotNull(PlatformTest.floatLogo());

		// Reopening login prefills the saved account and password. The account list holds one
		// entry because only the successful login stored player11.
		PlatformHelper.Login(true);
		idle();
		login = fragment("LoginDialog");
		assertEquals("player11", text(login, "loginaccount"));
		assertEquals("abc123", text(login, "loginpassword"));
		click(login, "btn_select");
		ListView list = (ListView) view(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "list");
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void registerByAccountLogsInSavesAndOpensCertification() throws Exception {
		click(fragment("LoginDialog"), "register");
		View reg = fragment("RegByAccountDialog");
		// The dialog prefills a generated name of three letters and seven digits, and the server
		// keys the new user by it. The asserted user id is that server user's number.
		String name = text(reg, "et_account");
		assertTrue(name.matches("[a-zA-Z]{3}\\d{7}"));
		fill(reg, "et_pwd", "abc");
		click(reg, "login2");
		assertEquals("密码为6-20位数字或字母!", toast());
		fill(reg, "et_pwd", "abc123");
		click(reg, "login2");
		waitUntil(() -> PlatformHelper.GetLoginState() == PlatformHelper.kLoginState_Success);
		assertEquals(server.users.get(name).userNo, PlatformHelper.GetUserId());
		assertEquals(name, new UserInfoDao(activity).getUserInfoList().get(0).getLoginName());
		// A finished registration opens the certification dialog.
		assertNotNull(dialog("et_id_card"));
	}

	@Test
	public void registerByPhoneSendsCodeCountsDownAndChecksIt() throws Exception {
		click(fragment("LoginDialog"), "register");
		View reg = fragment("RegByAccountDialog");
		click(reg, "phone_reg");
		fill(reg, "et_phone", "12345");
		click(reg, "getPhoneCode");
		assertEquals("请输入正确的手机号", toast());
		fill(reg, "et_phone", "13800000031");
		click(reg, "getPhoneCode");
		// The button is disabled and counts down from 60 seconds once the server has stored a code
		// for the phone.
		waitUntil(() -> server.codes.containsKey("13800000031") && !view(reg, "getPhoneCode").isEnabled());
		assertEquals("60秒", text(reg, "getPhoneCode"));
		String code = server.codes.get("13800000031");
		// Shifting the code left and appending a digit always gives a different code, for example
		// "777777" becomes "777770" and "000000" becomes "000001". The server's check against the
		// last code sent then fails.
		fill(reg, "et_code", code.substring(1) + (code.charAt(0) == '0' ? '1' : '0'));
		fill(reg, "et_pwd", "abc123");
		click(reg, "login2");
		waitUntil(() -> "验证码错误".equals(toast()));
		fill(reg, "et_code", code);
		click(reg, "login2");
		waitUntil(() -> PlatformHelper.GetLoginState() == PlatformHelper.kLoginState_Success);
		// The phone number doubles as the login name, and the server stores it as the bound mobile
		// number.
		assertEquals("13800000031", server.users.get("13800000031").bindMobileNo);
		// Idling the main looper past 60 seconds ends the countdown, which re-enables the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(view(reg, "getPhoneCode").isEnabled());
	}

	@Test
	public void agreementShowsServerPage() {
		click(fragment("LoginDialog"), "register");
		click(fragment("RegByAccountDialog"), "tv_agreement_text");
		WebView web = (WebView) view(fragment("AgreementDialog"), "wv_agreement");
		assertEquals(server.url() + "agreement", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void certificationChecksNameAndIdThenReachesServer() throws Exception {
		register("player15", "abc123", "");
		login("player15", "abc123");
		DialogManager.getInstance().showCertificationDialog(activity);
		View cert = dialog("et_id_card");
		// "Tom" and "12345" fail the same name and ID rules checked in RulesTest, before any
		// request is made.
		fill(cert, "et_real_name", "Tom");
		click(cert, "bt_certification");
		assertEquals("请输入正确的真实姓名", toast());
		fill(cert, "et_real_name", "张三");
		fill(cert, "et_id_card", "12345");
		click(cert, "bt_certification");
		assertEquals("请输入正确的身份证号", toast());
		fill(cert, "et_id_card", "11010119900307123X");
		click(cert, "bt_certification");
		// The server marks its user as certified, and the client's XJContants flag follows.
		waitUntil(() -> "1".equals(server.users.get("player15").isCertification));
		waitUntil(() -> "1".equals(XJContants.isCertification));
	}

	@Test
	public void findPasswordResetsAndReturnsToLoginWithAccount() throws Exception {
		register("player16", "abc123", "13800000016");
		click(fragment("LoginDialog"), "tv_find_pwd");
		View find = fragment("FindPwdDialog");
		fill(find, "et_phone", "13800000016");
		click(find, "getPhoneCode");
		waitUntil(() -> server.codes.containsKey("13800000016"));
		fill(find, "et_code", server.codes.get("13800000016"));
		fill(find, "et_new_pwd", "new123");
		// A mismatched confirmation is rejected on the client.
		fill(find, "et_confirm_pwd", "new124");
		click(find, "bt_submit");
		assertEquals("两次输入的密码不一致!", toast());
		fill(find, "et_confirm_pwd", "new123");
		// The server resets the password of the user bound to this phone and returns that login
		// name, which the reopened login dialog shows.
		click(find, "bt_submit");
		waitUntil(() -> fragment("LoginDialog") != null);
		assertEquals("player16", text(fragment("LoginDialog"), "loginaccount"));
		login("player16", "new123");
		assertEquals(PlatformHelper.kLoginState_Success, PlatformHelper.GetLoginState());
	}

	@Test
	public void gameCenterShowsUserActivitiesNoticeAndSwitchesAccount() throws Exception {
		long now = System.currentTimeMillis();
		// One activity is running (start ≤ now < end) and one has ended. The server's actNum
		// counts only running ones, so the count ends in 1.
		server.activities.put("932", Arrays.asList(new SdkServer.Activity("on", now - 1000, now + 60000),
				new SdkServer.Activity("over", now - 9000, now - 1000)));
		register("player17", "abc123", "");
		login("player17", "abc123");
		PlatformTest.floatLogo().performClick();
		View center = dialog("tv_act_num");
		assertEquals("player17", text(center, "tv_login_name"));
		waitUntil(() -> text(center, "tv_act_num").endsWith("1"));
		click(center, "bt_notice");
		// No notice is seeded for the game, so showNotice returns an empty URL and the center
		// toasts that there is no notice.
		waitUntil(() -> "暂无公告".equals(toast()));
		click(center, "bt_recharge_record");
		assertNotNull(dialog("btn_nextPage"));
		// Switching account clears the login, the user info and the floating logo.
		click(center, "bt_switch_account");
		assertTrue(PlatformHelper.NeedLogin());
		assertNull(UserManager.getUserInfo());
		assertNull(PlatformTest.floatLogo());
	}

	@Test
	public void noticeDialogBackGoesBackInPage() {
		DialogManager.getInstance().showShowNoticeDialog(activity, server.url() + "notice");
		ShowNoticeDialog notice = (ShowNoticeDialog) ShadowDialog.getLatestDialog();
		WebView web = (WebView) view(dialog("wv_platform"), "wv_platform");
		// The dialog appends the game id to the notice URL it loads.
		assertEquals(server.url() + "notice?gameId=932", shadowOf(web).getLastLoadedUrl());
		// Two history entries let the first BACK go back one page and be consumed. After that
		// there is no earlier page, so the second BACK is not consumed.
		shadowOf(web).pushEntryToHistory(server.url() + "notice?gameId=932");
		shadowOf(web).pushEntryToHistory(server.url() + "agreement");
		assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(notice.onKeyDown(KeyEvent.KEYCODE_BACK, null));
	}

	@Test
	public void rechargeRecordsPageThroughAndShowNoDataView() throws Exception {
		register("player19", "abc123", "");
		login("player19", "abc123");
		DialogManager.getInstance().showGameRecordDialog(activity);
		View empty = dialog("fl_nodata");
		// No paid orders exist yet, so the no-data view shows.
		waitUntil(() -> view(empty, "fl_nodata").getVisibility() == View.VISIBLE);
		// The server lists only paid orders, newest first, so twelve paid orders split into pages
		// of 10 and 2.
		for (int i = 0; i < 12; i++) {
			SdkServer.Order o = new SdkServer.Order();
			o.orderNo = "r19-" + i;
			o.userNo = server.users.get("player19").userNo;
			o.time = 1700000000000L + i * 1000;
			o.paid = true;
			server.orders.put(o.orderNo, o);
		}
		// Reopening the dialog fetches the records again with the seeded orders.
		DialogManager.getInstance().showGameRecordDialog(activity);
		View records = dialog("fl_nodata");
		waitUntil(() -> "1/2".equals(text(records, "txv_currentPage")));
		assertFalse(view(records, "btn_lastPage").isEnabled());
		ListView list = (ListView) view(records, "recharge_record_recyclerview");
		assertEquals(10, list.getAdapter().getCount());
		click(records, "btn_nextPage");
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("2/2", text(records, "txv_currentPage"));
		assertFalse(view(records, "btn_nextPage").isEnabled());
		click(records, "btn_lastPage");
		waitUntil(() -> list.getAdapter().getCount() == 10);
		assertEquals("1/2", text(records, "txv_currentPage"));
		assertFalse(view(records, "btn_lastPage").isEnabled());
		assertTrue(view(records, "btn_nextPage").isEnabled());
	}

	@Test
	public void payDialogGoesThroughGatewayAndCashierThenCheckAndCancel() throws Exception {
		register("player20", "abc123", "");
		login("player20", "abc123");
		PlatformHelper.SetExtraData("pid", "20");
		PlatformHelper.SetExtraData("nickname", "hero");
		PlatformHelper.SetServerId("1");
		String product = "{\"id\":2,\"product\":\"月卡\",\"price\":30}";
		// The price of 30 in the product JSON is shown as "30元".
		PlatformHelper.Purchase(product);
		View pay = dialog("bt_wx_pay");
		assertEquals("30元", text(pay, "tv_amount"));
		// The server builds the order and signs the payment fields. The gateway at req_url checks
		// the order, the fields and the signature before returning a token_id, and the cashier
		// page then toasts its receipt.
		click(pay, "bt_wx_pay");
		waitUntil(() -> String.valueOf(toast()).startsWith("H5收银台替身已收到token_id"));
		assertEquals(View.VISIBLE, view(pay, "bt_check_result").getVisibility());
		assertEquals(PlatformHelper.kPurchaseState_Waiting, PlatformHelper.GetPurchaseState());
		// The server's orders stay unpaid, so checkOrder answers false, the purchase ends in
		// Failure and the dialog closes.
		click(pay, "bt_check_result");
		waitUntil(() -> PlatformHelper.GetPurchaseState() == PlatformHelper.kPurchaseState_Failure);
		assertNull(dialog("bt_wx_pay"));

		PlatformHelper.Purchase(product);
		// Closing a new pay dialog resets the purchase state to None.
		click(dialog("bt_wx_pay"), "pay_close");
		assertEquals(PlatformHelper.kPurchaseState_None, PlatformHelper.GetPurchaseState());
	}
}
