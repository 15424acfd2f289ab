/*
 * Shows a registration dialog with two modes, account and phone, switched by two tabs that set the
 * tag field and show or hide the matching input rows. In account mode the account field is
 * pre-filled with a generated name, and the register button checks account and password before
 * posting one shared RegisterRequest through registerControl. In phone mode the button first posts
 * the phone and code to validVerifyControl; its callback then runs doPhoneRegister, which fills
 * the same request with the phone as login name. Views must be bound in initView before
 * initCallBack builds the controls, because the code control is handed the countdown button.
 * Cancelling or going back closes the dialog and opens login.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.RegisterControl;
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.DataTransformUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

import java.util.Date;

/**
 * 类描述：新注册弹窗
 *
 */

@SuppressLint("ValidFragment")
public class RegByAccountDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Root view inflated by name through ReflectResource; every widget below is looked up inside
     * it, so it must be set before initView runs.
     */
    private View contentView;
    private TextView tvAgreement, txv_tip,normal_reg, phone_reg;
    private Button btRegAndLogin;
    private ImageView imgBack;
    private TimeTextView btGetCode;
    private LinearLayout rl_phone, rl_code, rl_pwd, rl_account;
    private View normal_view,phone_view;
private EditText et_account,et_phone,et_code,et_pwd;
    public RegByAccountDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView binds btGetCode, which initCallBack passes into
        // VerifyCodeControl, and the request and control fields it creates are used by every click
        // handler.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_regist_normal");
        initView();
        initCallBack();
        return contentView;
    }

    /**
     * Binds every widget by its resource name, focuses the account field and fills it with a
     * generated account name. Each cast assumes the layout holds a view of that type under that
     * name.
     */
    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "register_back");
        tvAgreement = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_agreement_text");
        btRegAndLogin = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login2");
        txv_tip= (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_tip");
        btGetCode = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "getPhoneCode");
        rl_account = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_account");
        rl_phone = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_phone");
        rl_code = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_code");
        rl_pwd = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_pwd");
        normal_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "normal_view");
        phone_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "phone_view");
        normal_reg= (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "normal_reg");
        phone_reg= (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "phone_reg");
        et_account= (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_account");
        et_phone= (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_phone");
        et_code= (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_code");
        et_pwd= (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_pwd");
        et_account.requestFocus();
        CheckUtil.inputFilterSpace(et_account);
        CheckUtil.inputFilterSpace(et_phone);
        CheckUtil.inputFilterSpace(et_code);
        CheckUtil.inputFilterSpace(et_pwd);
        // The pattern is 14 characters, so substring(7) keeps index 7 to the end: the last digit
        // of the day plus HHmmss. Example: day digit 5 at 14:30:05 gives the tail 5143005, and
        // with three random characters in front the account is 10 characters long.
        String time = DataTransformUtil.getFormatDateTime(new Date(),
                "yyyyMMddHHmmss");
        // three random characters followed by the tail of the current timestamp
        String account = "" + DataTransformUtil.getRandomCharacter() +  DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter()
                + time.substring(7, time.length());
     et_account.setText(account);
    }

    /**
     * Builds one request object and one control for each server call. The controls keep their
     * request, so the click handlers only set fields on these same objects and call onPost, and
     * the objects are reused on every press.
     */
    private void initCallBack() {
        request = new RegisterRequest();
        // Whatever result code comes back, the register callback closes this dialog. The same
        // control serves both account and phone registration.
        registerControl = new RegisterControl(mContext, request, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String resultCode, Object obj) {
                DialogManager.getInstance().closeRegByAccountDialog();
            }
        });

        verifyCodeRequest = new VerifyCodeRequest();
        // The get-code button is passed to the control along with the request; the empty callback
        // means nothing here reacts to the send result.
        verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...",btGetCode, new ActionCallBack() {
            @Override
            public void onActionResult(String resultCode, Object obj) {

            }
        });
        validVerifyCodeRequest = new ValidVerifyCodeRequest();
        // A finished code check leads straight into doPhoneRegister. That method reads the fields
        // again, so edits made while the check was running are the ones sent.
        validVerifyControl = new ValidVerifyControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {

            @Override
            public void onActionResult(String resultCode, Object obj) {
                    doPhoneRegister();
            }
        });
    }


    /**
     * Sets this dialog as click listener for the buttons and tabs and as focus listener for the
     * four inputs; removeListener undoes exactly the same set.
     */
    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        btRegAndLogin.setOnClickListener(this);
        normal_reg.setOnClickListener(this);
        phone_reg.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        et_account.setOnFocusChangeListener(this);
        et_phone.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        et_pwd.setOnFocusChangeListener(this);
    }

    @Override
    public void removeListener() {
        imgBack.setOnClickListener(null);
        tvAgreement.setOnClickListener(null);
        btRegAndLogin.setOnClickListener(null);
        normal_reg.setOnClickListener(null);
        phone_reg.setOnClickListener(null);
        btGetCode.setOnClickListener(null);
        et_account.setOnFocusChangeListener(null);
        et_phone.setOnFocusChangeListener(null);
        et_code.setOnFocusChangeListener(null);
        et_pwd.setOnFocusChangeListener(null);
    }

    /**
     * Cancelling, for example with the back key, returns the user to login rather than just
     * closing. The back arrow in onClick does the same.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        DialogManager.getInstance().closeRegByAccountDialog();
        UserManager.login(mContext);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    // 0: account registration, 1: phone registration
    private int tag=0;
    /**
     * Routes every click by comparing view ids, so the widgets must already be bound when a click
     * arrives.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
         if (id == imgBack.getId()) {
            DialogManager.getInstance().closeRegByAccountDialog();
            UserManager.login(mContext);
        } else if (id == tvAgreement.getId()) {
            DialogManager.getInstance().showAgreementDialog(mContext);
        } else if (id == btRegAndLogin.getId()) {
             // tag chooses the flow: 0 registers directly, 1 first checks the SMS code. Any other
             // value makes the button do nothing.
             if(tag==0){
                 doRegister();
             }else if(tag==1){
                     next();
             }
        }else if(id == normal_reg.getId()){
             // Switching to account mode highlights its tab, shows the account row, hides the
             // phone and code rows and clears all inputs. It also generates a new account name on
             // every switch, using the same scheme as initView.
             tag=0;
             normal_view.setBackgroundColor(Color.parseColor("#f04e65"));
             phone_view.setBackgroundColor(Color.parseColor("#a9a9a9"));
             normal_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
             phone_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
             txv_tip.setVisibility(View.VISIBLE);
             rl_account.setVisibility(View.VISIBLE);
             rl_phone.setVisibility(View.GONE);
             rl_code.setVisibility(View.GONE);
             String time = DataTransformUtil.getFormatDateTime(new Date(),
                     "yyyyMMddHHmmss");
             String account = "" + DataTransformUtil.getRandomCharacter()
                     +  DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter()
                     + time.substring(7, time.length());
             et_account.setText(account);
             et_code.setText("");
             et_pwd.setText("");
             et_phone.setText("");
             et_account.requestFocus();
        } else if (id == phone_reg.getId()) {

            // Phone mode hides the account row and the tip, shows the phone and code rows and
            // clears every field, including the account. Data typed in one mode is never carried
            // into the other.
            tag=1;
            phone_view.setBackgroundColor(Color.parseColor("#f04e65"));
            normal_view.setBackgroundColor(Color.parseColor("#a9a9a9"));
            normal_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
            phone_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            txv_tip.setVisibility(View.GONE);
            rl_account.setVisibility(View.GONE);
            rl_phone.setVisibility(View.VISIBLE);
            rl_code.setVisibility(View.VISIBLE);
            et_code.setText("");
            et_pwd.setText("");
            et_phone.setText("");
            et_account.setText("");
            et_phone.requestFocus();
        } else if (id == btGetCode.getId()) {
            getCode();
        }

    }
    private VerifyCodeControl verifyCodeControl;
    private VerifyCodeRequest verifyCodeRequest;
    /**
     * Requests an SMS code. It stops with a toast if the phone is empty or fails CheckUtil's phone
     * check, and posts only when both pass; the countdown button was handed to the control in
     * initCallBack.
     */
    private void getCode() {
        String phoneNumber = et_phone.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast("绑定手机不能为空", mContext);
            return;
        }

        if (!CheckUtil.isPhoneNumberValid(phoneNumber)) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }
        verifyCodeRequest.setPhone(phoneNumber);
        verifyCodeRequest.setTypeId(2);
        verifyCodeControl.onPost();

    }
    private ValidVerifyControl validVerifyControl;
    private ValidVerifyCodeRequest validVerifyCodeRequest;
    /**
     * First step of phone registration: checks the phone and then the code, each failure showing a
     * toast and returning, and only then posts the code check. The password is not checked here
     * but later in doPhoneRegister.
     */
    private void next() {
String phone=et_phone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumberValid(phone)) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }
        String code=et_code.getText().toString().trim();
        // CheckUtil returns a message to show, and an empty result means the code passed. Account
        // and password checks below use the same convention.
        String codeToast = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(codeToast)) {
            ToastUtil.showToast(codeToast, mContext);
            return;
        }
        validVerifyCodeRequest.setPhone(phone);
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
        validVerifyControl.onPost();
    }
    private RegisterControl registerControl;
    private RegisterRequest request;
    /**
     * Registers with the shown account name and password. Checks run in order, account then
     * password, and the first failure shows its toast and stops before anything is posted.
     */
    private void doRegister() {
        String userAccount=et_account.getText().toString().trim();
        String toast = CheckUtil.checkNomalAccountVaild(userAccount);
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showToast(toast, mContext);
            return;
        }

        String passwd= et_pwd.getText().toString().trim();
        String passwdToast = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(passwdToast)) {
            ToastUtil.showToast(passwdToast, mContext);
            return;
        }
        // The request object is shared with doPhoneRegister, which stores the phone here. Clearing
        // it keeps an earlier phone attempt from being sent with an account registration.
        request.setBindMobileNo("");
         request.setLoginPwd(passwd);
        // The same password goes into both the login and Yw password fields, here and in
        // doPhoneRegister.
        request.setYwPwd(passwd);
        request.setLoginName(userAccount);
        request.setTypeId(2);
        registerControl.onPost();
    }
    private RegisterRequest phonerequest;

    /**
     * Runs from the code-check callback and validates phone, code and password again in that order
     * before posting. The code is checked here but never copied into the register request.
     */
    private void doPhoneRegister() {
      String phone=et_phone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumberValid(phone)) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }
        String code=et_code.getText().toString().trim();
        String codeToast = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(codeToast)) {
            ToastUtil.showToast(codeToast, mContext);
            return;
        }
        String passwd= et_pwd.getText().toString().trim();

        String passwdToast = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(passwdToast)) {
            ToastUtil.showToast(passwdToast, mContext);
            return;
        }
        // In phone mode the phone number is both the bound mobile and the login name.
        request.setBindMobileNo(phone);
        request.setLoginPwd(passwd);

        request.setLoginName(phone);
        request.setYwPwd(passwd);
        request.setTypeId(2);
        registerControl.onPost();
    }
    /**
     * Cancels a register request that may still be in flight when the dialog is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        registerControl.cancelTask();
    }

    /**
     * Gives the container row of the focused input the pink border and restores the default border
     * when focus leaves. Each input maps to its own row: account, phone, code and password.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == et_account.getId()) {
            if (hasFocus) {
                rl_account.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_pink"));
            } else {
                rl_account.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_text_color"));
            }
        } else if (id == et_phone.getId()) {
            if (hasFocus) {
                rl_phone.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_pink"));
            } else {
                rl_phone.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_text_color"));
            }
        } else if (id == et_code.getId()) {
            if (hasFocus) {
                rl_code.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_pink"));
            } else {
                rl_code.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_text_color"));
            }
        } else if (id == et_pwd.getId()) {
            if (hasFocus) {
                rl_pwd.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_pink"));
            } else {
                rl_pwd.setBackgroundResource(ReflectResource.getInstance(mContext).
                        getDrawableId("border_shape_txv_text_color"));
            }
        }
    }
}
