/*
 * Holds the WeChat pay parameters from a buildOrder reply; Gson fills it through
 * BuildOrderResponse.data, so it has getters only, and every value, total_fee included, stays a
 * String exactly as the server sent it.
 */
package com.calvira.sdk.entity;

/**
 * 服务器下单返回的微信支付参数，req_url为支付网关地址
 */
public class WeiXinPay {

    /**
     * Field names are the JSON keys, underscores included; Gson matches keys to fields by name, so
     * renaming a field leaves it null after parsing.
     */
    private String body;
    private String attach;
    private String service;
    private String version;
    private String mch_id;
    private String notify_url;
    private String nonce_str;
    private String out_trade_no;
    private String mch_create_ip;
    private String total_fee;
    private String limit_credit_pay;
    private String sign;
    private String device_info;
    private String mch_app_name;
    private String mch_app_id;
    private String req_url;

    public String getBody() {
        return body;
    }

    public String getAttach() {
        return attach;
    }

    public String getService() {
        return service;
    }

    public String getVersion() {
        return version;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getMch_create_ip() {
        return mch_create_ip;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getLimit_credit_pay() {
        return limit_credit_pay;
    }

    public String getSign() {
        return sign;
    }

    public String getDevice_info() {
        return device_info;
    }

    public String getMch_app_name() {
        return mch_app_name;
    }

    public String getMch_app_id() {
        return mch_app_id;
    }

    public String getReq_url() {
        return req_url;
    }
}
