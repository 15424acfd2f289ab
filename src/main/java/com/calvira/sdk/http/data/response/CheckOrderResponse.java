/*
 * data defaults to false when the key is missing, indistinguishable from false sent.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class CheckOrderResponse extends BaseResponse {

    // 订单是否已支付
    private boolean data;

    public boolean getData() {
        return data;
    }
}
