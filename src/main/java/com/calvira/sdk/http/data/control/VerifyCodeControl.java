/*
 * Requests an SMS code through BaseControl and, only on code "100", starts the countdown on the
 * given TimeTextView before notifying the ActionCallBack. Failure codes, network errors included,
 * leave the countdown idle and only toast msg.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.widget.TimeTextView;

public class VerifyCodeControl extends BaseControl<VerifyCodeRequest> {

    /**
     * Must be non-null when a success reply arrives, since onSuccess calls it without a check.
     */
    private TimeTextView timeTextView;

    public VerifyCodeControl(Context mContext, VerifyCodeRequest request, String tipMsg,
            TimeTextView timeTextView, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
        this.timeTextView = timeTextView;
    }

    @Override
    public void onPost() {
        post(new ControlCallBack<BaseResponse>() {
            @Override
            protected BaseResponse call() throws Exception {
                return RequestApi.verifyCode(mContext, request);
            }

            @Override
            protected void onSuccess(String code, BaseResponse data) {
                // 验证码已发送，开始倒计时
                timeTextView.startCountDown();
                // Runs after the countdown starts, so the ActionCallBack sees the view already
                // counting.
                super.onSuccess(code, data);
            }
        });
    }

    @Override
    public void cancel() {
        cancelTask();
    }
}
