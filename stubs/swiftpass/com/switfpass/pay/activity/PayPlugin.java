/*
 * Stand-in for the outside SwiftPass payment SDK (not served by any registry): here the H5 cashier
 * is a billing stand-in that never pays; it only toasts that it received the token.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Toast.makeText(activity, "H5收银台替身已收到token_id：" + msg.getTokenId() + "（" + msg.getTradeType()
                + "），不会发生任何支付", Toast.LENGTH_LONG).show();
    }
}
