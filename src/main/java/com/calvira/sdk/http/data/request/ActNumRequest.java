package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 活动数量请求参数
 */
public class ActNumRequest extends BaseRequest {
}
