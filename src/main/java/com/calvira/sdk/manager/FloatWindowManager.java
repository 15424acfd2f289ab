/*
 * Keeps one 48 dp logo window over the activity while a user is logged in. Showing it adds an
 * ImageView to the activity's window manager once, and a click on it opens the game-center dialog.
 * Removing it detaches the view and clears the reference, so the logo can be shown again later.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ScreenUtil;

/**
 * 登录后浮在游戏上的小图标，点击打开游戏中心
 */
public class FloatWindowManager {
	/**
	 * The test harness replaces this field by reflection so that each test starts with a fresh
	 * manager.
	 */
	private static FloatWindowManager instance = new FloatWindowManager();

	private WindowManager windowManager;
	private ImageView logoView;

	public static FloatWindowManager getInstance() {
		return instance;
	}

	public void showLogoFloatView(final Context context) {
		// A second call while the logo is shown returns early, so the view is never added twice.
		if (logoView != null) {
			return;
		}
		// The cast requires an Activity context, and the manager is kept so that removal uses the
		// same window manager that added the view.
		windowManager = ((Activity) context).getWindowManager();
		logoView = new ImageView(context);
		logoView.setImageDrawable(ReflectResource.getInstance(context).getDrawable("yl_float_logo"));
		logoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().showGameCenterDialog(context);
			}
		});
		// dip2px rounds to the nearest pixel, so 48 dp at density 2.0 gives 96 px.
		int size = ScreenUtil.dip2px(context, 48);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// With a top-left anchor, y is measured down from the top edge and x stays 0.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.y = ScreenUtil.dip2px(context, 80);
		windowManager.addView(logoView, params);
	}

	public void removeLogoFloatView() {
		if (logoView != null) {
			windowManager.removeView(logoView);
			// Clearing the field lets showLogoFloatView add a new view next time.
			logoView = null;
		}
	}
}
