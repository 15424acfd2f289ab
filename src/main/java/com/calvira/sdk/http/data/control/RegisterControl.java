/*
 * Sends a registration request in the background and, on success, saves the new account locally,
 * makes it the current user, notifies the registration listener and the caller, then asks for a
 * notice and prompts for certification. The inner RegisterRequestCallBack supplies doInBackground,
 * which calls RequestApi.register, and onResponse, which branches on the outer code. Unlike login,
 * no loading-dialog check gates the outcome, so success and failure are both handled every time a
 * reply arrives.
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
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.response.RegisterResponse;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class RegisterControl extends BaseControl<RegisterRequest> {

    public RegisterControl(Context mContext, RegisterRequest request, String tipMsg,
                           ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new RegisterRequestCallBack(), tipMsg);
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

    private class RegisterRequestCallBack implements RequestCallBack<RegisterResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public RegisterResponse doInBackground() throws BaseXJException {
            try {
                // Any exception is replaced by a BaseXJException with one fixed message, so the
                // original cause is lost.
                return RequestApi.register(mContext, request);
            } catch (Exception e) {
                throw new BaseXJException(
                        "\u767b\u9646\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
            }
        }

        @Override
        public void onResponse(String code,String msg,RegisterResponse data) {
            // "100" marks a successful request
            if ("100".equals(code) && data != null) {
                UserInfo model = data.getData();
                UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
                UserInfo mUserInfo = new UserInfo();
                // The login name and password come from the request; the other fields come from
                // the server's reply.
                mUserInfo.setLoginName(request.getLoginName());
                mUserInfo.setAvatar(model.getAvatar());
                mUserInfo.setUserNo(model.getUserNo());
                mUserInfo.setLoginPwd(request.getYwPwd());
                mUserInfo.setBindMobileNo(model.getBindMobileNo());
                mUserInfo.setGameId(model.getGameId());
                mUserInfo.setGameName(model.getGameName());
                mUserInfo.setLastLoginTime(model.getLastLoginTime());
                mUserInfo.setToken(model.getToken());
                // Replaces the name set above with the server's game name, or with
                // XJContants.GAMENAME when that is empty or null.
                mUserInfo.setGameName(TextUtils.isEmpty(model.getGameName())?XJContants.GAMENAME:model.getGameName());
                // A new account starts uncertified, whatever the server returned.
                XJContants.isCertification = "0";
                XJContants.isReImg = false;

                mUserInfoDao.insert(mUserInfo);
                UserManager.setUserInfo(new UserInfo(mUserInfo,false));

                if (CallBackManager.getInstance().getRegisterCallBack() != null) {
                    // The listener receives its own UserInfo copy, a different object from the one
                    // given to UserManager.
                    CallBackManager.getInstance().getRegisterCallBack().onRegisterSuccess(new UserInfo(mUserInfo,false));
                }

                // The caller is notified after the listener, with the action code taken from the
                // response body.
                callBack.onActionResult(data.getCode(), data);

                // This local request shadows the registration request field from here to the end
                // of the branch.
                ShowNoticeRequest request = new ShowNoticeRequest();
                ShowNoticeControl showNoticeControl = new ShowNoticeControl(mContext, request,"",new ActionCallBack() {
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
                // The certification dialog opens right after the notice request starts, without
                // waiting for its reply.
                DialogManager.getInstance().showCertificationDialog(mContext);
                FloatWindowManager.getInstance().showLogoFloatView(mContext);
            } else {
                // Failure shows the server's message and tells the registration listener, but the
                // caller's callBack is not called.
                ToastUtil.showToast(msg, mContext);
                if (CallBackManager.getInstance().getRegisterCallBack() != null) {
                    CallBackManager.getInstance().getRegisterCallBack().onRegisterFail();
                }
            }
        }
    }
}
