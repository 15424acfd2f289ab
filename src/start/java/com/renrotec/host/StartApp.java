/*
 * The start: runs the app in its host, Robolectric, as Android would. It starts the server
 * stand-in on the port of the xj_server_url setting, launches XJSplashActivity as the launcher
 * does, lets its 3 seconds pass, starts the SiriusActivity that the splash asked for and prints
 * what each step shows, ending on the login dialog.
 */
package com.renrotec.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvira.server.SdkServer;
import com.renrotec.platform.PlatformHelper;
import com.renrotec.platform.SiriusActivity;
import com.renrotec.platform.XJSplashActivity;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		XJSplashActivity splash = Robolectric.buildActivity(XJSplashActivity.class).setup().get();
		String setting = splash.getString(splash.getResources().getIdentifier("xj_server_url", "string", splash.getPackageName()));
		SdkServer server = new SdkServer(URI.create(setting).getPort());
		System.out.println("[start] server stand-in at " + server.url());
		System.out.println("[start] splash shown, orientation "
				+ (splash.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("[start] after 3 s the splash is finishing: " + splash.isFinishing()
				+ ", it started " + next.getComponent().getShortClassName());

		SiriusActivity game = Robolectric.buildActivity(SiriusActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("[start] " + game.getLocalClassName() + " version " + game.versionName
				+ ", SDK init state " + PlatformHelper.GetInitState() + ", login state " + PlatformHelper.GetLoginState());

		Fragment login = game.getFragmentManager().findFragmentByTag("LoginDialog");
		View view = login.getView();
		System.out.println("[start] on screen: login dialog, account \"" + text(view, "loginaccount")
				+ "\", password \"" + text(view, "loginpassword") + "\", " + text(view, "txv_currentVersion"));
		server.stop();
	}

	private static String text(View root, String id) {
		return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()))).getText().toString();
	}
}
