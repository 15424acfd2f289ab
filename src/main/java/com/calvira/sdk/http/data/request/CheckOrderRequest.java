/*
 * Set order before posting; if it stays null Gson leaves the key out of the body.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 订单支付结果查询请求参数
 */
public class CheckOrderRequest extends BaseRequest {

    private String order;

    public void setOrder(String order) {
        this.order = order;
    }
}
