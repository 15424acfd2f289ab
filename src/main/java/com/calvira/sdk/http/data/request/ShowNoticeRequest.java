package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 公告请求参数
 */
public class ShowNoticeRequest extends BaseRequest {
}
