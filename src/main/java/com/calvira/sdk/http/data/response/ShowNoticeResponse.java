/*
 * Check data for null as well as empty: Gson leaves it null when the key is missing.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class ShowNoticeResponse extends BaseResponse {

    // 公告页地址，没有公告时为空串
    private String data;

    public String getData() {
        return data;
    }
}
