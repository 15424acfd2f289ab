/*
 * Reply of findPwd; data stays null when the server sends none.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class FindPwdResponse extends BaseResponse {

    // 被重置密码的账号
    private String data;

    public String getData() {
        return data;
    }
}
