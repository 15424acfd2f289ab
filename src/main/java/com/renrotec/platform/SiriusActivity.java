/*
 * The game's main activity, the start of the program. It reads platform.json, hands creation and
 * the life cycle to PlatformHelper, initialises the SDK and asks for login once init succeeded. The
 * game engine that would draw here is not part of this project.
 */
package com.renrotec.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SiriusActivity extends Activity {
	public static SiriusActivity instance;
	public String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "";
		}
		PlatformHelper.ParsePlatformJson();
		PlatformHelper.CallCreate(savedInstanceState);
		PlatformHelper.InitSDK();
		if (PlatformHelper.GetInitState() == PlatformHelper.kInitState_Success) {
			PlatformHelper.Login(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformHelper.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformHelper.CallActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformHelper.Destroy();
	}

	@Override
	public void onBackPressed() {
		PlatformHelper.Quit();
	}
}
