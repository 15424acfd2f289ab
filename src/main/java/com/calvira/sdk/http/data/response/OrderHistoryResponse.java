/*
 * One page of order history: data lists that page's PayRecord entries and may be null if omitted;
 * pageIndex is the page echoed back as a string.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.http.data.base.BaseResponse;

import java.util.List;

public class OrderHistoryResponse extends BaseResponse {

    private List<PayRecord> data;
    // 已支付订单总数
    private int total;
    private String pageIndex;

    public List<PayRecord> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getPageIndex() {
        return pageIndex;
    }
}
