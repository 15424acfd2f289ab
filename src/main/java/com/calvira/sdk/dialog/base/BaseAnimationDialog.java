/*
 * Base for fragment-hosted dialogs that keep a Context and use a title-less device-default light
 * theme. It ties listener setup to the view lifecycle. Subclasses attach click listeners in
 * initListener once the view exists and detach them in removeListener before it is destroyed.
 */
package com.calvira.sdk.dialog.base;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

@SuppressLint("ValidFragment")
public abstract class BaseAnimationDialog extends DialogFragment {
    protected Context mContext;

    public BaseAnimationDialog(Context context) {
        mContext = context;
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    @Override
    public void onDestroyView() {
        removeListener();
        super.onDestroyView();
    }

    public abstract void initListener();

    public abstract void removeListener();
}
