/*
 * loginName and ywPwd can be read back, while loginPwd and bindMobileNo are write-only; null
 * strings are omitted from the JSON.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 注册请求参数
 */
public class RegisterRequest extends BaseRequest {

    private String loginName;
    private String loginPwd;
    private String ywPwd;
    private String bindMobileNo;
    /**
     * A primitive int, so Gson always sends it, as 0 when never set.
     */
    private int typeId;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getYwPwd() {
        return ywPwd;
    }

    public void setYwPwd(String ywPwd) {
        this.ywPwd = ywPwd;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
