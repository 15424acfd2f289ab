/*
 * Request stages: prepare, compute T or throw BaseXJException, then deliver code, message and
 * data.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.BaseXJException;

public interface RequestCallBack<T> {

    void onPreExecute();

    T doInBackground() throws BaseXJException;

    void onResponse(String code, String msg, T data);
}
