/*
 * Fragment dialog for resetting a password with a phone number and verification code. A phone
 * check gates both the get-code and submit paths. Get-code then sends a code request through
 * VerifyCodeControl, while submit validates the code and both password fields before sending
 * FindPwdRequest. On success it closes and reopens the login dialog with the response data.
 * Backing out or cancelling closes it and restarts login through UserManager.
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
import android.widget.Button;
import android.widget.EditText;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.FindPwdControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.FindPwdRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.FindPwdResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 通过绑定手机找回密码
 */
@SuppressLint("ValidFragment")
public class FindPwdDialog extends BaseAnimationDialog implements View.OnClickListener {
    private Button btBack, btSubmit;
    private TimeTextView btGetCode;
    private EditText etPhone, etCode, etPwd, etPwd2;

    public FindPwdDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("dialog_find_pwd");
        btBack = (Button) res.getWidgetView(contentView, "find_back");
        btSubmit = (Button) res.getWidgetView(contentView, "bt_submit");
        btGetCode = (TimeTextView) res.getWidgetView(contentView, "getPhoneCode");
        etPhone = (EditText) res.getWidgetView(contentView, "et_phone");
        etCode = (EditText) res.getWidgetView(contentView, "et_code");
        etPwd = (EditText) res.getWidgetView(contentView, "et_new_pwd");
        etPwd2 = (EditText) res.getWidgetView(contentView, "et_confirm_pwd");
        return contentView;
    }

    @Override
    public void initListener() {
        btBack.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        btBack.setOnClickListener(null);
        btSubmit.setOnClickListener(null);
        btGetCode.setOnClickListener(null);
    }

    /**
     * Cancelling, for example with the back key, is routed to back() so the user returns to the
     * login flow rather than to no dialog at all.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        back();
    }

    private void back() {
        DialogManager.getInstance().closeFindPwdDialog();
        UserManager.login(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == btBack) {
            back();
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumberValid(phone)) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }
        // Passing btGetCode hands the button to the control; the callback is empty, so a
        // successful request changes nothing here.
        if (v == btGetCode) {
            VerifyCodeRequest request = new VerifyCodeRequest();
            request.setPhone(phone);
            request.setTypeId(3);
            new VerifyCodeControl(mContext, request, "验证码获取中...", btGetCode, new ActionCallBack() {
                @Override
                public void onActionResult(String code, Object data) {
                }
            }).onPost();
            return;
        }
        String code = etCode.getText().toString().trim();
        // Both password fields are trimmed, so leading or trailing spaces are dropped from the new
        // password itself.
        String pwd = etPwd.getText().toString().trim();
        // Checks run in order and stop at the first message. An empty result from checkCodeVaild
        // means the code passed, and only then are the passwords compared; any non-empty string
        // becomes the toast.
        String toast = CheckUtil.checkCodeVaild(code);
        if (TextUtils.isEmpty(toast)) {
            toast = CheckUtil.checkPasswdVaild(pwd, etPwd2.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showToast(toast, mContext);
            return;
        }
        FindPwdRequest request = new FindPwdRequest();
        request.setPhone(phone);
        request.setCode(code);
        request.setNewPwd(pwd);
        new FindPwdControl(mContext, request, "提交中...", new ActionCallBack() {
            @Override
            public void onActionResult(String resultCode, Object data) {
                // Closing first and then opening the login dialog hands over directly. The
                // response data goes in the account position, with an empty third argument as in
                // LoginLoadingDialog.
                DialogManager.getInstance().closeFindPwdDialog();
                DialogManager.getInstance().showLoginDialog(mContext, ((FindPwdResponse) data).getData(), "");
            }
        }).onPost();
    }
}
