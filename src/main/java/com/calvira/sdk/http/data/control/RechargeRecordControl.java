/*
 * Fetches one page of order history through BaseControl by calling RequestApi.orderHistory with an
 * OrderHistoryRequest; on code "100" the ActionCallBack receives the OrderHistoryResponse with
 * that page's records.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;

public class RechargeRecordControl extends BaseControl<OrderHistoryRequest> {

    public RechargeRecordControl(Context mContext, OrderHistoryRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        post(new ControlCallBack<OrderHistoryResponse>() {
            @Override
            protected OrderHistoryResponse call() throws Exception {
                return RequestApi.orderHistory(mContext, request);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels the pending page request, for example before asking for another page.
        cancelTask();
    }
}
