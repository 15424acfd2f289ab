/*
 * Runs findPwd through BaseControl: on code "100" the ActionCallBack receives a FindPwdResponse
 * whose data names the account; other codes only toast the server msg.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.FindPwdRequest;
import com.calvira.sdk.http.data.response.FindPwdResponse;

public class FindPwdControl extends BaseControl<FindPwdRequest> {

    public FindPwdControl(Context mContext, FindPwdRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        post(new ControlCallBack<FindPwdResponse>() {
            @Override
            protected FindPwdResponse call() throws Exception {
                return RequestApi.findPwd(mContext, request);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels the pending request; no reply reaches the callback afterwards.
        cancelTask();
    }
}
