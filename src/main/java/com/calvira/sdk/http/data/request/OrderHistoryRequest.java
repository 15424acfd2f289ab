/*
 * Page size and index are sent as JSON strings, not numbers, e.g. setPageIndex("1"); the reply
 * echoes pageIndex as a string too.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 充值记录分页请求参数
 */
public class OrderHistoryRequest extends BaseRequest {

    private String pageSize;
    private String pageIndex;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
