/*
 * Runs a RequestCallBack's doInBackground on a worker thread and delivers the result on the main
 * thread through onResponse, optionally wrapping the work in the shared loading dialog. A
 * BaseXJException becomes code "-1" with its message.
 */
package com.calvira.sdk.http.data.base;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.manager.DialogManager;

/**
 * 后台执行请求，tipMsg不为空时显示加载框
 */
public class BaseAsyncTask extends AsyncTask<Void, Void, BaseResponse> {

    private Context mContext;
    private RequestCallBack mCallBack;
    private String tipMsg;
    /**
     * Set only when this task showed the dialog, so closeLoading acts at most once and only for
     * tasks that showed it.
     */
    private boolean showLoading;
    private BaseXJException exception;

    public BaseAsyncTask(Context mContext, RequestCallBack callBack, String tipMsg) {
        this.mContext = mContext;
        this.mCallBack = callBack;
        this.tipMsg = tipMsg;
    }

    @Override
    protected void onPreExecute() {
        if (!TextUtils.isEmpty(tipMsg)) {
            showLoading = true;
            DialogManager.getInstance().showLoadingDialog(mContext, tipMsg);
        }
        mCallBack.onPreExecute();
    }

    @Override
    protected BaseResponse doInBackground(Void... params) {
        try {
            // Only BaseXJException is caught; the stored exception is read back in onPostExecute
            // on the main thread.
            return (BaseResponse) mCallBack.doInBackground();
        } catch (BaseXJException e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(BaseResponse response) {
        closeLoading();
        // Checked first because response is null whenever an exception was caught.
        if (exception != null) {
            mCallBack.onResponse("-1", exception.getMessage(), null);
        } else {
            mCallBack.onResponse(response.getCode(), response.getMsg(), response);
        }
    }

    @Override
    protected void onCancelled() {
        closeLoading();
    }

    private void closeLoading() {
        if (showLoading) {
            showLoading = false;
            DialogManager.getInstance().closeLoadingDialog();
        }
    }
}
