/*
 * Fragment dialog that shows the user agreement page in a WebView and closes through DialogManager
 * when its close button is tapped.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 用户协议
 */
@SuppressLint("ValidFragment")
public class AgreementDialog extends BaseAnimationDialog implements View.OnClickListener {
    private Button btClose;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_agreement");
        btClose = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "agreement_close");
        WebView webView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "wv_agreement");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The page path is appended directly to SERVER_URL; for example, a base ending in "/api/"
        // yields "/api/agreement".
        webView.loadUrl(XJContants.SERVER_URL + "agreement");
        return contentView;
    }

    @Override
    public void initListener() {
        // Attached here, after onCreateView has assigned btClose, and removed in removeListener
        // when the view is destroyed.
        btClose.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        btClose.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().closeAgreementDialog();
    }
}
