/*
 * Runs the account login request in the background and, on success, stores the returned user
 * locally, makes it the current user, notifies listeners, then asks for a notice and shows the
 * floating logo. The inner LoginRequestCallBack carries the flow: doInBackground calls
 * RequestApi.login and onResponse branches on the outer code. Whether listeners hear of success,
 * and whether a failure is handled at all, depends on the login loading dialog still showing when
 * the reply arrives. State is shared through static fields of XJContants and the managers reached
 * through getInstance and UserManager.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class LoginControl extends BaseControl<LoginRequest> {

    public LoginControl(Context mContext, LoginRequest request, String tipMsg,
                        ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new LoginRequestCallBack(), tipMsg);
        // The thread pool executor keeps this task from being queued behind others on the serial
        // default executor used from Honeycomb on.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute();
        }
    }

    @Override
    public void cancel() {
        cancelTask();
    }

    public class LoginRequestCallBack implements RequestCallBack<LoginResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public LoginResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.login(mContext, request);
            } catch (Exception e) {
                // Every exception becomes a BaseXJException with one fixed message; the original
                // cause is not kept.
                throw new BaseXJException(
                        "\u767b\u9646\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
            }
        }

        @Override
        public void onResponse(String code,String msg,LoginResponse data) {
            // "100" marks a successful request
            if ("100".equals(code) && data != null) {
                UserInfo login = data.getData();
                UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
                UserInfo mUserInfo = new UserInfo();
                mUserInfo.setLoginName(login.getLoginName());
                // The saved password comes from the request, not from the server reply.
                mUserInfo.setLoginPwd(request.getYmPwd());
                mUserInfo.setToken(login.getToken());
                mUserInfo.setGameId(login.getGameId());
                // An empty or null game name from the server falls back to XJContants.GAMENAME.
                mUserInfo.setGameName(TextUtils.isEmpty(login.getGameName())?XJContants.GAMENAME:login.getGameName());
                mUserInfo.setLastLoginTime(login.getLastLoginTime());
                mUserInfo.setUserNo(login.getUserNo());
                mUserInfo.setAvatar(login.getAvatar());
                mUserInfo.setBindMobileNo(login.getBindMobileNo());
                // An empty certification flag leaves the previous XJContants.isCertification value
                // in place rather than clearing it.
                if (!TextUtils.isEmpty(login.getIsCertification())) {
                    XJContants.isCertification = login.getIsCertification();
                }

                XJContants.isReImg = false;
                // The record is written to the local database first, then a separate UserInfo
                // built from it becomes the current user.
                mUserInfoDao.insert(mUserInfo);
                UserManager.setUserInfo(new UserInfo(mUserInfo, false));
                XJContants.reBindPhone = "";

                // Listeners are told of success only if the loading dialog is still up; if it has
                // already closed, the user is still stored but neither callback fires.
                if(DialogManager.getInstance().isLoginLoadingDialogShow()){
                    if (CallBackManager.getInstance().getLoginCallBack() != null) {
                        CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(login);
                    }

                    if (callBack != null) {
                        callBack.onActionResult(data.getCode(), data);
                    }
                }
                // Runs in every success case, whether or not the dialog was showing.
                DialogManager.getInstance().closeLoginLoadingDialog();

                // This local request shadows the login request field for the rest of the branch;
                // the failure branch still reads the field.
                ShowNoticeRequest request = new ShowNoticeRequest();
                ShowNoticeControl showNoticeControl = new ShowNoticeControl(mContext, request, "", new ActionCallBack() {
                    @Override
                    public void onActionResult(String actionCode, Object data) {
                        ShowNoticeResponse response = (ShowNoticeResponse) data;

                        // An empty notice text closes the notice dialog instead of showing a blank
                        // one.
                        if (!TextUtils.isEmpty(response.getData())) {
                            DialogManager.getInstance().showShowNoticeDialog(mContext, response.getData());
                        } else {
                            DialogManager.getInstance().closeShowNoticeDialog();
                        }
                    }
                });
                showNoticeControl.onPost();
                FloatWindowManager.getInstance().showLogoFloatView(mContext);
            } else {
                // A failure that arrives after the loading dialog has closed is dropped silently:
                // no toast, no fail callback and no dialog.
                if(DialogManager.getInstance().isLoginLoadingDialogShow()){
                    ToastUtil.showToast(msg, mContext);
                    DialogManager.getInstance().closeLoginLoadingDialog();
                    if (CallBackManager.getInstance().getLoginCallBack() != null) {
                        CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                    }
                    // The login dialog is reopened with the login id from the request so the user
                    // can try again.
                    DialogManager.getInstance().showLoginDialog(mContext,request.getLoginId(),"");
                }
            }
        }
    }
}
