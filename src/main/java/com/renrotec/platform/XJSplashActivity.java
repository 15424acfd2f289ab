/*
 * Shows a full-screen splash image, chosen as the landscape or portrait drawable by the static
 * screentype. It locks the screen orientation to match. After 3000 milliseconds it starts
 * SiriusActivity and finishes itself, unless it is destroyed before then.
 */
package com.renrotec.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.calvira.sdk.util.ScreenType;

public class XJSplashActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//构建全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//加载视图和图片,常量由配置类获得		
		Drawable drawable;
		
		// screentype is static, so another class must assign it before this activity is created
		// for it to take effect.
		if(screentype == ScreenType.SCREEN_LAND){
			drawable = getResources().getDrawable(R.drawable.ylsy_splash_land);
		}else{
			drawable = getResources().getDrawable(R.drawable.ylsy_splash_port);
		}
		
		ImageView imageView = new ImageView(this);
		imageView.setImageDrawable(drawable);
		imageView.setScaleType(ScaleType.FIT_XY);//图片填充全屏
		Display mDisplay = getWindowManager().getDefaultDisplay();
		// Sized to the whole display, and with FIT_XY the image is stretched to fill it regardless
		// of aspect ratio.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mDisplay.getWidth(), mDisplay.getHeight());
		imageView.setLayoutParams(layoutParams);

		//显示图片
		setContentView(imageView);
		
		//设置横竖屏
		if(screentype == ScreenType.SCREEN_LAND){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		//跳转制定页面
		mJumpHandler = new Handler();
		mJumpHandler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent();
				intent.setClass(XJSplashActivity.this, SiriusActivity.class);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from SiriusActivity
				// does not return to it.
				finish();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash that is left or recreated before the 3 seconds pass starts nothing.
		mJumpHandler.removeCallbacksAndMessages(null);
	}
	//--------------------------------------------------------------------
	private Handler mJumpHandler;//跳转的延时
	public static int screentype = ScreenType.SCREEN_LAND;//屏幕方向
	public static boolean fullScreen = true;//是否全屏
}
