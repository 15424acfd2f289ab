/*
 * Subclasses add their own fields, and Gson writes these four alongside them as one flat JSON
 * object.
 */
package com.calvira.sdk.http.data.base;

import java.io.Serializable;

/**
 * 请求公共参数，RequestApi发送时补全
 */
public class BaseRequest implements Serializable {

    private String pid;
    private String gameId;
    private String userNo;
    /**
     * Has a setter but no getter; RequestApi overwrites it from the logged-in user before each
     * send whenever a user exists.
     */
    private String token;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
