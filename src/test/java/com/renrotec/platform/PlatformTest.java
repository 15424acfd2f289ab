package com.renrotec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.manager.UserManager;
import com.calvira.server.SdkServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The game's calls through PlatformHelper. */
public class PlatformTest extends AppHarness {

	/**
	 * Idles first so pending window adds and removes run, then returns the first ImageView among
	 * all root window views, which is the floating logo.
	 */
	static View floatLogo() {
		idle();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v instanceof ImageView) return v;
		}
		return null;
	}

	@Test
	public void launchShowsSplashThenGameWithLoginDialog() {
		XJSplashActivity splash = Robolectric.buildActivity(XJSplashActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
		// At 2.9 s nothing has started yet; the further 100 ms reaches the splash's 3 s delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SiriusActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// the game's activity read platform.json, registered CalviraHelper, initialised the SDK and opened login
		assertEquals("1.0.0", activity.versionName);
		assertEquals(PlatformHelper.kInitState_Success, PlatformHelper.GetInitState());
		// The launch left the login dialog attached under its tag.
		assertNotNull(fragment("LoginDialog"));

		// a splash recreated before its 3 seconds pass starts the game once
		ActivityController<XJSplashActivity> recreated = Robolectric.buildActivity(XJSplashActivity.class).setup();
		// recreate destroys and rebuilds the splash during its wait; the checks that follow expect
		// exactly one started activity.
		recreated.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNotNull(shadowOf(recreated.get()).getNextStartedActivity());
		// getNextStartedActivity removes the intent it returns, so an empty peek proves no second
		// start.
		assertNull(shadowOf(recreated.get()).peekNextStartedActivity());
	}

	@Test
	public void platformJsonSetsTagAddressPaymentIdAndCustomData() {
		assertEquals("Calvira", PlatformHelper.GetPlatformTag());
		// These values come from the platform.json parsed at launch, and an unknown custom key
		// gives an empty string.
		assertEquals("ws://localhost:810", PlatformHelper.GetPlatformAddress());
		assertEquals("calvira", PlatformHelper.GetJsonPaymentId());
		assertEquals("932", PlatformHelper.GetCustomData("gameid"));
		assertEquals("", PlatformHelper.GetCustomData("absent"));
	}

	@Test
	public void helperRegistryRefusesUnknownName() {
		assertTrue(PlatformHelper.GetLoginPlatformNames().startsWith("Calvira,"));
		// Unknown names return false and leave the current login and store helpers unchanged.
		assertFalse(PlatformHelper.ChangeLoginPlatform("Nope"));
		assertFalse(PlatformHelper.ChangeStorePlatform("Nope"));
		assertEquals("Calvira", PlatformHelper.GetLoginPlatformCurrentName());
		assertEquals("Calvira", PlatformHelper.GetStorePlatformCurrentName());
		assertTrue(PlatformHelper.EnablePayment());
	}

	@Test
	public void initSdkCopiesSettingsAndFailsWithoutPidAndGameId() throws Exception {
		assertEquals(PlatformHelper.kInitState_Success, PlatformHelper.GetInitState());
		assertEquals("连击无双", XJContants.GAMENAME);
		// Emptying the custom data and the helper's pid and game id leaves authorization without
		// the two values it requires.
		ReflectionHelpers.setStaticField(PlatformHelper.class, "json_custom_data", new JSONObject());
		CalviraHelper.kPid = "";
		CalviraHelper.kGameID = "";
		// As in the harness, a new helper is constructed and selected by name so that InitSDK uses
		// the emptied values.
		new CalviraHelper();
		PlatformHelper.ChangeLoginPlatform("Calvira");
		PlatformHelper.InitSDK();
		assertEquals(PlatformHelper.kInitState_Failure, PlatformHelper.GetInitState());
	}

	@Test
	public void loginGivesUserIdAndSessionThenCancelAsksAgain() throws Exception {
		register("player05", "abc123", "");
		// The state is Waiting because the launch already asked for login.
		assertEquals(PlatformHelper.kLoginState_Waiting, PlatformHelper.GetLoginState());
		login("player05", "abc123");
		SdkServer.User user = server.users.get("player05");
		assertEquals(PlatformHelper.kLoginState_Success, PlatformHelper.GetLoginState());
		assertEquals(user.userNo, PlatformHelper.GetUserId());
		// The session is a JSON string holding the server's user number and token plus the pid and
		// SDK version.
		assertEquals("{\"userNo\":\"" + user.userNo + "\",\"token\":\"" + user.token + "\",\"pid\":\"10477\",\"ver\":\"1.0.0\"}",
				PlatformHelper.GetSessionId());
		// The logged-in user keeps no password.
		assertNull(UserManager.getUserInfo().getLoginPwd());

		PlatformHelper.Login(true);
		idle();
		((DialogFragment) activity.getFragmentManager().findFragmentByTag("LoginDialog")).getDialog().cancel();
		idle();
		assertEquals(PlatformHelper.kLoginState_None, PlatformHelper.GetLoginState());
		// NeedLogin returns true once and then false on the next call.
		assertTrue(PlatformHelper.NeedLogin());
		assertFalse(PlatformHelper.NeedLogin());
	}

	@Test
	public void logoutClearsUserAndRemovesFloatLogo() throws Exception {
		register("player06", "abc123", "");
		login("player06", "abc123");
		// A successful login puts the floating logo on screen.
		assertNotNull(floatLogo());
		PlatformHelper.Logout();
		assertEquals(PlatformHelper.kLoginState_None, PlatformHelper.GetLoginState());
		assertEquals("", PlatformHelper.GetUserId());
		assertTrue(PlatformHelper.NeedLogin());
		assertNull(floatLogo());
	}

	@Test
	public void purchaseChecksDataAndEndsInSuccessOnceOrderIsPaid() throws Exception {
		register("player07", "abc123", "");
		login("player07", "abc123");
		String product = "{\"id\":1,\"product\":\"60钻石\",\"price\":6}";
		// An empty pid is refused with a toast, and the state becomes Failure at once.
		PlatformHelper.SetExtraData("pid", "");
		PlatformHelper.Purchase(product);
		assertEquals("用户ID不得为空", toast());
		assertEquals(PlatformHelper.kPurchaseState_Failure, PlatformHelper.GetPurchaseState());
		// The state is reset so the next Failure can only come from the product JSON that lacks a
		// price.
		PlatformHelper.ClearPurchaseState();
		PlatformHelper.Purchase("{\"id\":1,\"product\":\"60钻石\"}");
		assertEquals(PlatformHelper.kPurchaseState_Failure, PlatformHelper.GetPurchaseState());

		PlatformHelper.SetExtraData("pid", "7");
		PlatformHelper.SetExtraData("usrid", "42");
		PlatformHelper.SetExtraData("nickname", "hero");
		PlatformHelper.SetServerId("3");
		PlatformHelper.Purchase(product);
		assertEquals(PlatformHelper.kPurchaseState_Waiting, PlatformHelper.GetPurchaseState());
		String order = PlatformHelper.GetPurchaseReceipt();
		// The receipt starts with XJ-, an empty field, then pid 7, user id 42 and server id 3.
		assertTrue(order.startsWith("XJ--7-42-3-"));
		View pay = dialog("bt_wx_pay");
		assertEquals("60钻石", text(pay, "tv_product_name"));
		click(pay, "bt_wx_pay");
		// Clicking the pay button makes the result-check button visible.
		waitUntil(() -> view(pay, "bt_check_result").getVisibility() == View.VISIBLE);
		server.orders.get(order).paid = true; // the payment that the cashier stand-in never makes
		click(pay, "bt_check_result");
		// Checking the result on an order marked as paid ends in Success.
		waitUntil(() -> PlatformHelper.GetPurchaseState() == PlatformHelper.kPurchaseState_Success);
	}

	@Test
	public void roleReportReachesServerOnlyForKnownOps() throws Exception {
		register("player08", "abc123", "");
		login("player08", "abc123");
		PlatformHelper.SetExtraData("usrid", "u8");
		PlatformHelper.SetExtraData("nickname", "hero");
		PlatformHelper.SetServerId("s1");
		int before = server.roles.size();
		// Of the two updates, the wait expects exactly one new role record on the server, carrying
		// the nickname as the role and s1 as the server number.
		PlatformHelper.UpdateInfo("LevelUp");
		PlatformHelper.UpdateInfo("CreateRole");
		waitUntil(() -> server.roles.size() == before + 1);
		assertEquals("hero", server.roles.get(before).get("gamersRole").getAsString());
		assertEquals("s1", server.roles.get(before).get("serverNum").getAsString());
	}

	@Test
	public void pauseAndResumeRemoveAndShowFloatLogo() throws Exception {
		register("player09", "abc123", "");
		login("player09", "abc123");
		// Pausing removes the logo, and resuming shows it again while the user stays logged in.
		controller.pause();
		assertNull(floatLogo());
		controller.resume();
		assertNotNull(floatLogo());
	}

	@Test
	public void quitShowsExitDialogContinueKeepsGameExitEndsIt() {
		activity.onBackPressed();
		View exit = dialog("bt_exit");
		click(exit, "bt_continue");
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// The previous manager, which may be null, is restored in the finally block.
		SecurityManager none = System.getSecurityManager();
		// This manager allows every permission but turns System.exit into a SecurityException, so
		// the exit can be observed without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(dialog("bt_exit"), "bt_exit");
			// Reached only when clicking exit did not call System.exit.
			throw new AssertionError("the game did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(none);
		}
		// Besides exiting with status 0, the game finishes its activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void extraDataServerIdAndGameVersion() {
		assertEquals("", PlatformHelper.GetExtraData("level"));
		PlatformHelper.SetExtraData("level", "3");
		// The second set overwrites the first value for the same key.
		PlatformHelper.SetExtraData("level", "4");
		assertEquals("4", PlatformHelper.GetExtraData("level"));
		PlatformHelper.SetServerId("s9");
		// SetServerId writes the public static server_id field.
		assertEquals("s9", PlatformHelper.server_id);
		assertEquals("1.0.0", PlatformHelper.GetGameVersion());
	}

	@Test
	public void destroyEmptiesTheRegistry() {
		int[] created = {0};
		// The anonymous subclass counts onCreate calls, so the test can check that CallCreate
		// reaches the selected helper exactly once.
		new CalviraHelper() {
			@Override
			protected void onCreate(Bundle bundle) {
				created[0]++;
			}
		};
		PlatformHelper.ChangeLoginPlatform("Calvira");
		PlatformHelper.ChangeStorePlatform("Calvira");
		PlatformHelper.CallCreate(null);
		assertEquals(1, created[0]);
		PlatformHelper.CallActivityResult(1, 0, null);
		// Destroying the activity runs PlatformHelper.Destroy, after which the helper name is no
		// longer registered.
		controller.pause().stop().destroy();
		assertFalse(PlatformHelper.ChangeLoginPlatform("Calvira"));
		assertFalse(PlatformHelper.ChangeStorePlatform("Calvira"));
	}

	@Test
	public void requestGetsAndPosts() {
		// With a null content type and a null body, Request fetches the page; the next call sends
		// JSON.
		assertTrue(PlatformHelper.Request(server.url() + "agreement", null, null).contains("用户协议"));
		String answer = PlatformHelper.Request(server.url() + "verifyCode", "application/json", "{\"phone\":\"13800000013\"}");
		assertTrue(answer.contains("\"code\":\"100\""));
		assertEquals(6, server.codes.get("13800000013").length());
		// An unreachable address yields an empty string instead of an exception.
		assertEquals("", PlatformHelper.Request("http://localhost:1/none", null, null));
	}
}
