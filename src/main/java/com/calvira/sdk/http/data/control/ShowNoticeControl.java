/*
 * Runs showNotice through BaseControl: on code "100" the ActionCallBack receives a
 * ShowNoticeResponse whose data holds the notice address, possibly an empty string; other codes
 * toast msg.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;

public class ShowNoticeControl extends BaseControl<ShowNoticeRequest> {

    public ShowNoticeControl(Context mContext, ShowNoticeRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        post(new ControlCallBack<ShowNoticeResponse>() {
            @Override
            protected ShowNoticeResponse call() throws Exception {
                return RequestApi.showNotice(mContext, request);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels the pending request; no response or toast follows.
        cancelTask();
    }
}
