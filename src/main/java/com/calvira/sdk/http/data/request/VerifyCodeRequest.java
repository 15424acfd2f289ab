/*
 * typeId is an int, so it is sent as 0 if never set; a null phone is omitted.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 获取短信验证码请求参数
 */
public class VerifyCodeRequest extends BaseRequest {

    private String phone;
    private int typeId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
