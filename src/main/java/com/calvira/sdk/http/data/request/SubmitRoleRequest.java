/*
 * All six fields are strings with setters only; any left null are omitted from the JSON, so the
 * server sees only what the caller set.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 角色信息上报请求参数，pid取自BaseRequest
 */
public class SubmitRoleRequest extends BaseRequest {

    private String gameName;
    private String loginName;
    private String gamersGrade;
    private String gamersRoleId;
    private String gamersRole;
    /**
     * Same key name as BuildOrderRequest.serverNum.
     */
    private String serverNum;

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }
}
