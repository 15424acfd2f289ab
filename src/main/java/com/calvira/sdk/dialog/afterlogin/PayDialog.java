/*
 * Full-screen checkout that shows a product name and amount, then drives a payment in two steps:
 * building an order on the server and handing the order data to WinXinPayControl. After launching
 * payment it reports a pending state and reveals a check button, which queries the order status
 * and reports success or failure. The dialog ends on the close button, a cancel, a "301" pay
 * result or a finished check. Each of these closes it through DialogManager and reports to the
 * PayCallBack held by CallBackManager.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.BuildOrderControl;
import com.calvira.sdk.http.data.control.CheckOrderControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.CheckOrderRequest;
import com.calvira.sdk.http.data.response.BuildOrderResponse;
import com.calvira.sdk.http.data.response.CheckOrderResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.plugin.weixin.WinXinPayControl;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 支付：微信支付下单、查询结果；关闭即取消支付
 */
public class PayDialog extends BaseFullScreenDialog implements View.OnClickListener {
    private BuildOrderRequest request;
    private View btClose, btPay, btCheck;

    public PayDialog(Context context, BuildOrderRequest request) {
        super(context);
        this.request = request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("dialog_pay");
        setContentView(contentView);
        ((TextView) res.getWidgetView(contentView, "tv_product_name")).setText(request.getProductName());
        ((TextView) res.getWidgetView(contentView, "tv_amount")).setText(request.getAmount() + "元");
        btClose = res.getWidgetView(contentView, "pay_close");
        btPay = res.getWidgetView(contentView, "bt_wx_pay");
        btCheck = res.getWidgetView(contentView, "bt_check_result");
        btClose.setOnClickListener(this);
        btPay.setOnClickListener(this);
        btCheck.setOnClickListener(this);
        // Cancelling the dialog, for example with the back key, counts as abandoning payment, the
        // same as the close button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPay();
            }
        });
    }

    private void cancelPay() {
        DialogManager.getInstance().closePayDialog();
        CallBackManager.getInstance().getPayCallBack().onPayCancel();
    }

    @Override
    public void onClick(View v) {
        // Fetched at click time, so the callback registered when the click happens is the one
        // notified.
        final PayCallBack payCallBack = CallBackManager.getInstance().getPayCallBack();
        if (v == btClose) {
            cancelPay();
        } else if (v == btPay) {
            new BuildOrderControl(mContext, request, "订单生成中...", new ActionCallBack() {
                @Override
                public void onActionResult(String code, Object data) {
                    new WinXinPayControl((Activity) mContext, ((BuildOrderResponse) data).getData(), new ActionCallBack() {
                        @Override
                        public void onActionResult(String payCode, Object o) {
                            // Only a "301" result is acted on here; any other code leaves the
                            // dialog open so the player can use the check button.
                            if ("301".equals(payCode)) {
                                payCallBack.onPayFailed();
                                DialogManager.getInstance().closePayDialog();
                            }
                        }
                    }).execute();
                    // These run as soon as execute() returns, without waiting for the pay result,
                    // so the check button becomes usable while payment is pending.
                    payCallBack.onPayChecking();
                    btCheck.setVisibility(View.VISIBLE);
                }
            }).onPost();
        } else {
            CheckOrderRequest checkRequest = new CheckOrderRequest();
            // The status query reuses the order field of the request passed to the constructor.
            checkRequest.setOrder(request.getOrder());
            new CheckOrderControl(mContext, checkRequest, "支付结果查询中...", new ActionCallBack() {
                @Override
                public void onActionResult(String code, Object data) {
                    // The response's boolean data decides success versus failure; the dialog
                    // closes either way.
                    if (((CheckOrderResponse) data).getData()) {
                        payCallBack.onPaySuccess();
                    } else {
                        payCallBack.onPayFailed();
                    }
                    DialogManager.getInstance().closePayDialog();
                }
            }).onPost();
        }
    }
}
