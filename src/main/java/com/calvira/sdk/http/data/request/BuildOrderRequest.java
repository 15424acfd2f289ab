/*
 * Gson sends every field by its name, together with the BaseRequest fields RequestApi fills;
 * DialogManager.showPayDialog also takes this object.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 下单请求参数，userNo取自BaseRequest
 */
public class BuildOrderRequest extends BaseRequest {

    /**
     * Sent as a JSON number, unlike the string fields; 0 when never set.
     */
    private int amount;
    /**
     * Same JSON key, "order", as in CheckOrderRequest.
     */
    private String order;
    private String gamersRole;
    private String gamersGrade;
    private String productName;
    private String serverNum;
    private String extra;
    private String loginName;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    /**
     * Setter only; the value is read nowhere in Java, just written into the JSON by Gson.
     */
    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
