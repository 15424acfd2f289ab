/*
 * Reply of buildOrder; data is null if the reply carries no data object.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.WeiXinPay;
import com.calvira.sdk.http.data.base.BaseResponse;

public class BuildOrderResponse extends BaseResponse {

    private WeiXinPay data;

    public WeiXinPay getData() {
        return data;
    }
}
