/*
 * phone, code and newPwd are write-only and reach the server only through Gson; any left null are
 * omitted from the JSON.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 通过手机验证码重置密码请求参数
 */
public class FindPwdRequest extends BaseRequest {

    private String phone;
    private String code;
    private String newPwd;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
