/*
 * Runs checkOrder through BaseControl: on code "100" the ActionCallBack receives a
 * CheckOrderResponse whose boolean data answers the query; any other code only shows msg as a
 * toast.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.CheckOrderRequest;
import com.calvira.sdk.http.data.response.CheckOrderResponse;

public class CheckOrderControl extends BaseControl<CheckOrderRequest> {

    public CheckOrderControl(Context mContext, CheckOrderRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        post(new ControlCallBack<CheckOrderResponse>() {
            @Override
            protected CheckOrderResponse call() throws Exception {
                return RequestApi.checkOrder(mContext, request);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels the pending query; a later onPost also cancels it before posting.
        cancelTask();
    }
}
