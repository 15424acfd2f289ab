/*
 * Stand-in for the outside SwiftPass payment SDK (not served by any registry): here it only holds
 * the trade type of a WeChat H5 (wap) payment.
 */
package com.switfpass.pay;

public class MainApplication {

    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
