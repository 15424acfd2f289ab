/*
 * phone, keyCode and code are write-only and sent only through Gson; unset ones are left out of
 * the JSON.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 校验短信验证码请求参数
 */
public class ValidVerifyCodeRequest extends BaseRequest {

    private String phone;
    private String keyCode;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
