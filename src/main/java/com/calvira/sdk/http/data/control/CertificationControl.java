/*
 * Runs certification through BaseControl; the reply is a plain BaseResponse, so on code "100" the
 * ActionCallBack gets only code and msg, with no data field.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.request.CertificationRequest;

public class CertificationControl extends BaseControl<CertificationRequest> {

    public CertificationControl(Context mContext, CertificationRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        post(new ControlCallBack<BaseResponse>() {
            @Override
            protected BaseResponse call() throws Exception {
                return RequestApi.certification(mContext, request);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels the pending request; the loading dialog closes and no reply is delivered.
        cancelTask();
    }
}
