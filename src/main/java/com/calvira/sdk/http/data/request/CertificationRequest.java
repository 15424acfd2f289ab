/*
 * Setters only: realName and idCard are never read back in Java, just serialized by Gson into the
 * certification body.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 实名认证请求参数
 */
public class CertificationRequest extends BaseRequest {

    private String realName;
    private String idCard;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
