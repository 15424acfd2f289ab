/*
 * Plain dialog base using a full-screen, title-less light theme and exposing its Context to
 * subclasses as mContext.
 */
package com.calvira.sdk.dialog.base;

import android.app.Dialog;
import android.content.Context;

public class BaseFullScreenDialog extends Dialog {
    protected Context mContext;

    public BaseFullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        mContext = context;
    }
}
