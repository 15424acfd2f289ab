/*
 * Reply of actNum; data stays 0 when the key is missing.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class ActNumResponse extends BaseResponse {

    // 正在进行的活动数量
    private int data;

    public int getData() {
        return data;
    }
}
