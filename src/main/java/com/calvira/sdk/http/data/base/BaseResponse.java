/*
 * Has no setters; only Gson fills these fields from a reply's JSON.
 */
package com.calvira.sdk.http.data.base;

/**
 * 服务器应答，code为"100"表示成功
 */
public class BaseResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
