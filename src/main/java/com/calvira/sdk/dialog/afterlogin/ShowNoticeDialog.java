/*
 * Shows a notice web page in a full-screen dialog. The constructor stores the page URL. onCreate
 * inflates the layout, binds the close button and WebView, enables JavaScript, file access and
 * zoom, then loads the URL with the game id appended. A custom WebViewClient sends tapped links to
 * an external app and keeps other navigations inside the WebView. The back key steps through the
 * WebView's history before it closes the dialog through DialogManager.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

public class ShowNoticeDialog extends BaseFullScreenDialog implements View.OnClickListener {

	private ImageView imgBack;

	private TextView tvTitle;

	private View contentView;
	private WebView wv_platform;// 公告网页
	private String url; 
	private TextView tvContent;

	public ShowNoticeDialog(Context context, String url) {
		super(context);
		this.mContext = context;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_shownotice");
		setContentView(contentView);
		initView();
		initListener();
	}

	private void initView() {

		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_close");
		wv_platform = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"wv_platform");
		imgBack.setVisibility(View.VISIBLE);
		
		showWebView();
	}
	

	private void showWebView() {
		WebSettings webSettings = wv_platform.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		webSettings.setBuiltInZoomControls(true);// 可以缩放
		// The game id is joined with "?", so the URL passed in is expected to carry no query
		// string of its own.
		wv_platform.loadUrl(url + "?gameId=" + XJContants.GAMEID);

		// 自适应屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置布局方式
		webSettings.setUseWideViewPort(true);

		wv_platform.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The hit test describes the element last touched, which tells a tapped link apart
				// from other navigation.
				WebView.HitTestResult hit = view.getHitTestResult();
				if (null != hit) {
					// 点击的链接交给外部浏览器打开,其余在当前网页中加载
					int hitType = hit.getType();
					// Plain links and image links both open in an external viewer through an
					// ACTION_VIEW intent.
					if (WebView.HitTestResult.SRC_ANCHOR_TYPE == hitType
							|| WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == hitType) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						mContext.startActivity(i);
					} else {
						view.loadUrl(url);
					}
				} else {
					view.loadUrl(url);
				}
				// Returning true tells the WebView not to load the URL itself; each branch above
				// handles the load.
				return true;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {//返回键
			// Pages with history go back one step instead of closing the dialog.
			if(wv_platform.canGoBack()){//网页能后退
				wv_platform.goBack();
				return true;
			}
			DialogManager.getInstance().closeShowNoticeDialog();//关闭公告窗口
		}
		// False leaves the event to default handling, including after the dialog has been closed.
		return false;
	}

	private void initListener() {
		// 根据需求设置界面控件事件
		imgBack.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// 点击事件监听设置
		int viewId = v.getId();
		if (viewId == imgBack.getId()) {// 关闭公告
			DialogManager.getInstance().closeShowNoticeDialog();
		}
	}

}
