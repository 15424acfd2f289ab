/*
 * Non-cancelable fragment dialog that starts a login for the given account as soon as its view is
 * created, showing the account name while the request runs. Its LoginControl gets a null callback,
 * so this class does not react to the outcome. The switch button cancels that control, closes this
 * dialog and reopens the login dialog with the account passed back in.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.LoginControl;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 登录中弹窗，可切换帐号放弃本次登录
 */
@SuppressLint("ValidFragment")
public class LoginLoadingDialog extends BaseAnimationDialog implements View.OnClickListener {
    private String account;
    private String pwd;
    private Button btSwitch;
    private LoginControl loginControl;

    public LoginLoadingDialog(Context context, String account, String pwd) {
        super(context);
        this.account = account;
        this.pwd = pwd;
        // Back presses and outside taps cannot dismiss it, leaving the switch button as the only
        // exit offered here.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_login_loading");
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_account")).setText(account);
        btSwitch = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "bt_switch_account");

        LoginRequest request = new LoginRequest();
        request.setLoginId(account);
        request.setLoginPwd(pwd);
        request.setYmPwd(pwd);
        // Kept in a field so onClick can cancel the request that is still running.
        loginControl = new LoginControl(mContext, request, "", null);
        loginControl.onPost();
        return contentView;
    }

    @Override
    public void initListener() {
        btSwitch.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        btSwitch.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        loginControl.cancel();
        DialogManager.getInstance().closeLoginLoadingDialog();
        DialogManager.getInstance().showLoginDialog(mContext, account, "");
    }
}
