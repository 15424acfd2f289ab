package com.renrotec.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.server.SdkServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Launches SiriusActivity against the server stand-in, with the SDK's singletons made anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected static SdkServer server;
	protected ActivityController<SiriusActivity> controller;
	protected SiriusActivity activity;

	@Before
	public void launch() throws Exception {
		if (server == null) server = new SdkServer(0);
		// Robolectric keeps static fields from one test to the next: start each from a fresh helper.
		new CalviraHelper();
		PlatformHelper.ChangeLoginPlatform("Calvira");
		PlatformHelper.ChangeStorePlatform("Calvira");
		PlatformHelper.NeedLogin();
		UserManager.setUserInfo(null);
		ReflectionHelpers.setStaticField(DialogManager.class, "instance", new DialogManager());
		ReflectionHelpers.setStaticField(FloatWindowManager.class, "instance", new FloatWindowManager());
		controller = Robolectric.buildActivity(SiriusActivity.class).setup();
		activity = controller.get();
		XJContants.SERVER_URL = server.url();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The view of the fragment dialog shown under that tag, or null. */
	protected View fragment(String tag) {
		Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
		return f == null || !f.isAdded() ? null : f.getView();
	}

	/** The newest dialog on screen that holds a view of that id. */
	protected static View dialog(String id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && view(d.getWindow().getDecorView(), id) != null) return d.getWindow().getDecorView();
		}
		return null;
	}

	protected static View view(View root, String id) {
		return root.findViewById(root.getResources().getIdentifier(id, "id", "com.renrotec.platform"));
	}

	protected static String text(View root, String id) {
		return ((TextView) view(root, id)).getText().toString();
	}

	protected static void fill(View root, String id, String text) {
		((TextView) view(root, id)).setText(text);
	}

	protected static void click(View root, String id) {
		view(root, id).performClick();
		idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Creates the account on the server stand-in through the game's own HTTP helper. */
	protected static String register(String name, String pwd, String phone) {
		return PlatformHelper.Request(server.url() + "register", "application/json",
				"{\"loginName\":\"" + name + "\",\"loginPwd\":\"" + pwd + "\",\"bindMobileNo\":\"" + phone + "\"}");
	}

	/** Logs in through the login dialog as the player would. */
	protected void login(String name, String pwd) throws InterruptedException {
		View login = fragment("LoginDialog");
		fill(login, "loginaccount", name);
		fill(login, "loginpassword", pwd);
		click(login, "login");
		// the login state stays 0 from an earlier failure, so wait for the answer itself
		waitUntil(() -> !DialogManager.getInstance().isLoginLoadingDialogShow());
	}
}
