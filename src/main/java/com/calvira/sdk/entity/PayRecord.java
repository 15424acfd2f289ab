/*
 * Holds one payment order as plain strings, serializable so it can be stored or passed as a single
 * object. Every field is read and written unchanged except the order end time, which is
 * reformatted each time it is read.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PayRecord implements Serializable{
    private String loginName;
    private String orderNo;
    private String realMoney;
    private String rechargePrice;
    private String gameName;
    private String orderEndTime;
    private String paymentMethod;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getRechargePrice() {
        return rechargePrice;
    }

    public void setRechargePrice(String rechargePrice) {
        this.rechargePrice = rechargePrice;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getOrderEndTime() {
        // A new formatter per call means no SimpleDateFormat instance is shared between calls or
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Date.parse turns the stored text into milliseconds since the epoch, taking local
            // time when the text names no zone. The result is printed in the default time zone as
            // year-month-day hour:minute:second.
            return sdf.format(Date.parse(orderEndTime));
        } catch (IllegalArgumentException e) {
            // unset, or a form Date.parse can't read: shown as given
            return orderEndTime;
        }
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
