/*
 * Full-screen confirmation shown before leaving the game, with an image area and two buttons.
 * Either button first closes the dialog through DialogManager; only the exit button then calls the
 * stored ExitCallBack, so continuing simply dismisses it.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 退出游戏确认
 */
public class ExitDialog extends BaseFullScreenDialog implements View.OnClickListener {
    private ExitCallBack callBack;
    private View btExit;

    /**
     * The callback is kept until the exit button is pressed; continuing never invokes it.
     */
    public ExitDialog(Context context, ExitCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("dialog_exit");
        setContentView(contentView);
        // 暂无广告地址，显示默认图
        ImageLoader.getInstance().displayImage(null, (ImageView) res.getWidgetView(contentView, "iv_exit"),
                ImageLoaderOptionUtil.getExitAdvertOptions(mContext));
        btExit = res.getWidgetView(contentView, "bt_exit");
        btExit.setOnClickListener(this);
        res.getWidgetView(contentView, "bt_continue").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing before the callback means the dialog is already gone when the game runs its exit
        // logic.
        DialogManager.getInstance().closeExitDialog();
        if (v == btExit) {
            callBack.onExit();
        }
    }
}
