/*
 * Base for one-request controllers: a subclass's onPost builds a ControlCallBack whose call() runs
 * one RequestApi method, and post runs it in a BaseAsyncTask. Each control keeps one live task;
 * posting again or cancelling stops the previous one, whose reply then never arrives. Code "100"
 * goes to the ActionCallBack, any other code, network "-1" included, only shows msg as a toast.
 */
package com.calvira.sdk.http.data.base;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.util.ToastUtil;

public abstract class BaseControl<T extends BaseRequest> {

    protected Context mContext;
    protected T request;
    protected String tipMsg;
    protected ActionCallBack callBack;
    /**
     * Current task; null before the first post and after cancelTask.
     */
    protected BaseAsyncTask mBaseAsyncTask;

    public BaseControl(Context mContext, T request, String tipMsg, ActionCallBack callBack) {
        this.mContext = mContext;
        this.request = request;
        this.tipMsg = tipMsg;
        this.callBack = callBack;
    }

    public abstract void onPost();

    public abstract void cancel();

    public void cancelTask() {
        if (mBaseAsyncTask != null) {
            // cancel(true) may interrupt the worker thread; AsyncTask then runs onCancelled, which
            // closes the loading dialog.
            mBaseAsyncTask.cancel(true);
            mBaseAsyncTask = null;
        }
    }

    // 取消上一次请求后在线程池中发起新请求
    protected void post(RequestCallBack<?> requestCallBack) {
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, requestCallBack, tipMsg);
        mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 成功("100")时回调callBack，失败时提示服务器返回的信息
     */
    protected abstract class ControlCallBack<R extends BaseResponse> implements RequestCallBack<R> {

        /**
         * Runs on the worker thread; any exception it throws is replaced by one fixed
         * network-error message.
         */
        protected abstract R call() throws Exception;

        @Override
        public void onPreExecute() {
        }

        @Override
        public R doInBackground() throws BaseXJException {
            try {
                return call();
            } catch (Exception e) {
                throw new BaseXJException("网络异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, R data) {
            // Compared as a string; "-1" from BaseAsyncTask falls to the toast branch like any
            // server failure code.
            if ("100".equals(code)) {
                onSuccess(code, data);
            } else {
                ToastUtil.showToast(msg, mContext);
            }
        }

        protected void onSuccess(String code, R data) {
            // callBack may be null; the request still runs and only the success notice is skipped.
            if (callBack != null) {
                callBack.onActionResult(code, data);
            }
        }
    }
}
