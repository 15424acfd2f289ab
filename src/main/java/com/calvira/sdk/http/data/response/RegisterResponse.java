/*
 * Reply of register; data is the UserInfo Gson parsed, null when absent.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.base.BaseResponse;

public class RegisterResponse extends BaseResponse {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
