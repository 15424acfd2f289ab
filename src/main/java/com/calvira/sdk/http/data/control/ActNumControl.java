/*
 * Sends an ActNumRequest in the background and hands a successful reply to the caller's
 * ActionCallBack. onPost builds a BaseAsyncTask around the inner RequestCallBack, whose
 * doInBackground makes the call and whose onResponse routes the outcome. Both onPost and cancel go
 * through cancelTask before anything else.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.ActNumRequest;
import com.calvira.sdk.http.data.response.ActNumResponse;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class ActNumControl extends BaseControl<ActNumRequest> {

    public ActNumControl(Context mContext, ActNumRequest request, String tipMsg,
                          ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new ActNumRequestCallBack(), tipMsg);
        // From Honeycomb on, plain execute runs AsyncTasks one after another; the thread pool
        // executor lets this request run alongside other tasks.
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

    private class ActNumRequestCallBack implements RequestCallBack<ActNumResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public ActNumResponse doInBackground() throws BaseXJException {
            // Any exception from the call, not only network errors, is replaced by a
            // BaseXJException carrying one fixed message, so the original cause is dropped.
            try {
                return RequestApi.actNum(mContext, request);
            } catch (Exception e) {
                throw new BaseXJException(
                        "\u767b\u9646\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
            }
        }

        @Override
        public void onResponse(String code,String msg,ActNumResponse data) {
            // "100" marks a successful request
            if ("100".equals(code) && data != null) {
                // The action code passed on is the one inside the response body, not the outer
                // code just checked.
                callBack.onActionResult(data.getCode(), data);
            } else {
                // On failure the caller's callBack is never invoked; the user only sees the
                // server's message as a toast.
                ToastUtil.showToast(msg, mContext);
            }
        }
    }
}
