/*
 * Login form dialog that can be filled from the constructor's values or from accounts saved in the
 * local database. onCreateView inflates the form and a separate popup list, then fills the fields
 * and loads the saved accounts into that list. Tapping the selector shows the list as a dropdown
 * under the account field, and picking an entry fills both fields. Login validates both fields
 * with CheckUtil and shows the first error as a toast. If both pass, it closes this dialog and
 * opens the login loading dialog with the credentials. The find-password and register buttons also
 * close this dialog before DialogManager opens the next one, and cancelling the dialog notifies
 * the registered login callback.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.dialog.adapter.OptionsAdapter;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ScreenUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.util.XJGame;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class LoginDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener,AdapterView.OnItemClickListener {
	private Button btLogin;
	private ImageView imgBack;
	private TextView tvFindPwd;
	private EditText etPassd;
	private EditText etAccount;
	private TextView btReg;
	private ImageView imgSelectAccount;
	private LinearLayout accountLayout;
	private LinearLayout pwdLayout;
	private OptionsAdapter mOptionsAdapter;
	private PopupWindow ppw;
	private View contentView;
	private View listContentView;

	private ListView accountList;
	private ArrayList<UserInfo> mUserInfos;
	private TextView txv_currentVersion;
	private String loginName;
	private String passwd;
	/**
	 * The name and password are kept only to prefill the fields in initData.
	 */
	public LoginDialog(Context context,String loginName, String passwd) {
		super(context);
		this.loginName=loginName;
		this.passwd=passwd;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_login");
		// initView must run before initData, which writes into the widgets it binds.
		initView();
		initData();
		return contentView;
	}

	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login_back");
		etAccount = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginaccount");
		etPassd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginpassword");
		imgSelectAccount = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_select");
		tvFindPwd = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_find_pwd");
		btLogin = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login");
		btReg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "register");
		accountLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_login");
		pwdLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_password");

		// The dropdown's content is inflated on its own and is shown only once showPopupWindow
		// wraps it in a PopupWindow.
		listContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_options");
		accountList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(listContentView, "list");
		txv_currentVersion = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"txv_currentVersion");
		
		//屏蔽空格
		CheckUtil.inputFilterSpace(etAccount);
		CheckUtil.inputFilterSpace(etPassd);
		
		txv_currentVersion.setText("当前版本号：" + XJGame.getSDKVersion());
	}

	private void initData() {
		etAccount.setText(loginName);
	    etPassd.setText(passwd);
	    
		// The DAO is opened, read once and closed at once; the dropdown then works from the list
		// already in memory.
		UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
		mUserInfos = mUserInfoDao.getUserInfoList();
		mUserInfoDao.closeDataBase();
		mOptionsAdapter = new OptionsAdapter(mContext, mUserInfos);

		accountList.setAdapter(mOptionsAdapter);
	}
	

	@Override
	public void initListener() {

		imgBack.setOnClickListener(this);
		imgSelectAccount.setOnClickListener(this);
		tvFindPwd.setOnClickListener(this);
		btLogin.setOnClickListener(this);
		btReg.setOnClickListener(this);
		accountList.setOnItemClickListener(this);
		etAccount.setOnFocusChangeListener(this);
		etPassd.setOnFocusChangeListener(this);
	}

	@Override
	public void removeListener() {
		imgSelectAccount.setOnClickListener(null);
		tvFindPwd.setOnClickListener(null);
		btLogin.setOnClickListener(null);
		btReg.setOnClickListener(null);
		accountList.setOnItemClickListener(null);
		etAccount.setOnFocusChangeListener(null);
		etPassd.setOnFocusChangeListener(null);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// The cancel callback is optional; nothing is reported when none is registered.
		if (CallBackManager.getInstance().getLoginCallBack() != null) {
			CallBackManager.getInstance().getLoginCallBack().onLoginCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Every dismissal also goes through DialogManager.closeLoginDialog, whatever caused it.
		DialogManager.getInstance().closeLoginDialog();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == imgBack.getId()) {
			DialogManager.getInstance().closeLoginDialog();

		} else if (viewId == imgSelectAccount.getId()) {
			showPopupWindow();

		} else if (viewId == tvFindPwd.getId()) {
			// This dialog is closed before the find-password dialog opens, so the two are not
			// shown together.
			DialogManager.getInstance().closeLoginDialog();
			DialogManager.getInstance().showFindPwdDialog(mContext);

		} else if (viewId == btLogin.getId()) {
			doLogin();

		} else if (viewId == btReg.getId()) {
			DialogManager.getInstance().closeLoginDialog();
			DialogManager.getInstance().showRegByAccountDialog(mContext);
		}
	}

	private void showPopupWindow() {
		// The popup is built on first use, with the account row's width measured at that moment
		// and a fixed 123dp height converted to pixels; later taps reuse it.
		if (ppw == null) {
			ppw = new PopupWindow(listContentView, accountLayout.getWidth(), ScreenUtil.dip2px(mContext, 123), true);
			ppw.setOutsideTouchable(true);
			// The background drawable, together with outside-touchable, lets a tap outside the
			// popup dismiss it.
			ppw.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
			ppw.setFocusable(true);
			
		}
		ppw.showAsDropDown(accountLayout, 0, 0);
		// Tells the list to redraw its rows after the popup is shown.
		mOptionsAdapter.notifyDataSetChanged();
	}
		
	private void closePopupWindow() {
		if (ppw != null) {
			ppw.dismiss();
		}
	}

	// 验证帐号密码
	private void doLogin() {
		// Input is trimmed first; CheckUtil returns an error message to show, and an empty or null
		// result means the value is valid.
		String userAccount = etAccount.getText().toString().trim();
		String toastAccount = CheckUtil.checkAccountVaild(userAccount);
		if (!TextUtils.isEmpty(toastAccount)) {
			ToastUtil.showToast(toastAccount, mContext);
			return;
		}
		// This local passwd hides the field of the same name; only the text typed in the form is
		// used here.
		String passwd = etPassd.getText().toString().trim();
		String toastPasswd = CheckUtil.checkPasswdVaild(passwd);
		if (!TextUtils.isEmpty(toastPasswd)) {
			ToastUtil.showToast(toastPasswd, mContext);
			return;
		}
		DialogManager.getInstance().closeLoginDialog();
		
		// The loading dialog receives the validated account and password and takes over the login.
		DialogManager.getInstance().showLoginLoadingDialog(mContext, userAccount, passwd);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// A picked entry replaces both fields with the saved name and password, then the dropdown
		// closes.
		UserInfo userInfo = (UserInfo) mOptionsAdapter.getItem(position);
		etAccount.setText(userInfo.getLoginName());
		etPassd.setText(userInfo.getLoginPwd());
		closePopupWindow();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The focused field's row gets the pink border and loses it when focus leaves, each row
		// handled on its own.
		int id = v.getId();
		if(id==etAccount.getId()){
			if (hasFocus) {
				accountLayout.setBackgroundResource(ReflectResource.getInstance(
						mContext).getDrawableId("border_shape_txv_pink"));

			} else {
				accountLayout.setBackgroundResource(ReflectResource.getInstance(
						mContext).getDrawableId("border_shape_txv_text_color"));
			}
		}else if(id==etPassd.getId()){
			if (hasFocus) {
				pwdLayout.setBackgroundResource(ReflectResource.getInstance(
						mContext).getDrawableId("border_shape_txv_pink"));
	
			} else {
				pwdLayout.setBackgroundResource(ReflectResource.getInstance(
						mContext).getDrawableId("border_shape_txv_text_color"));
			}
		}
	}
}
