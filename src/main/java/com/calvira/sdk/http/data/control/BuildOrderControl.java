/*
 * Runs buildOrder through BaseControl: onPost posts a callback whose call() invokes
 * RequestApi.buildOrder on the worker thread, and on code "100" the ActionCallBack receives the
 * BuildOrderResponse carrying the WeiXinPay data.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.response.BuildOrderResponse;

public class BuildOrderControl extends BaseControl<BuildOrderRequest> {

    public BuildOrderControl(Context mContext, BuildOrderRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        post(new ControlCallBack<BuildOrderResponse>() {
            @Override
            protected BuildOrderResponse call() throws Exception {
                return RequestApi.buildOrder(mContext, request);
            }
        });
    }

    @Override
    public void cancel() {
        // Stops a pending order request; its reply then reaches neither the toast nor the
        // callback.
        cancelTask();
    }
}
