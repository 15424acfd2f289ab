/*
 * Builds a small dialog from the dialog_loading layout, writes the caller's message into its
 * tv_loading_msg text, and keeps it open when the user taps outside it.
 */
package com.calvira.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.resource.ReflectResource;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View contentView = ReflectResource.getInstance(context).getLayoutView("dialog_loading");
        ((TextView) ReflectResource.getInstance(context).getWidgetView(contentView, "tv_loading_msg")).setText(msg);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }
}
