/*
 * Full-screen hub for the logged-in player. It shows the login name, avatar and an activity count,
 * with buttons for recharge records, notices, account switching and closing. It reads the current
 * user from UserManager when created, so a user must be set before it is shown. The count is
 * requested through ActNumControl and written into its label when the callback runs. Clicks branch
 * on which view was tapped: records and notices open further dialogs while this one stays open,
 * whereas switch and close both dismiss it.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.control.ActNumControl;
import com.calvira.sdk.http.data.control.ShowNoticeControl;
import com.calvira.sdk.http.data.request.ActNumRequest;
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.response.ActNumResponse;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ImageLoaderOptionUtil;
import com.calvira.sdk.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 游戏中心（悬浮图标打开）
 */
public class GameCenterDialog extends BaseFullScreenDialog implements View.OnClickListener {
    private View btRecord, btNotice, btSwitch;

    public GameCenterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("dialog_game_center");
        setContentView(contentView);
        UserInfo user = UserManager.getUserInfo();
        ((TextView) res.getWidgetView(contentView, "tv_login_name")).setText(user.getLoginName());
        ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) res.getWidgetView(contentView, "iv_avatar"),
                ImageLoaderOptionUtil.getUserLogotOptions(mContext));
        // Declared final so the anonymous callback below can capture it.
        final TextView tvActNum = (TextView) res.getWidgetView(contentView, "tv_act_num");
        new ActNumControl(mContext, new ActNumRequest(), "", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object data) {
                tvActNum.setText("活动数：" + ((ActNumResponse) data).getData());
            }
        }).onPost();

        btRecord = res.getWidgetView(contentView, "bt_recharge_record");
        btNotice = res.getWidgetView(contentView, "bt_notice");
        btSwitch = res.getWidgetView(contentView, "bt_switch_account");
        btRecord.setOnClickListener(this);
        btNotice.setOnClickListener(this);
        btSwitch.setOnClickListener(this);
        res.getWidgetView(contentView, "game_center_close").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btRecord) {
            DialogManager.getInstance().showGameRecordDialog(mContext);
        } else if (v == btNotice) {
            new ShowNoticeControl(mContext, new ShowNoticeRequest(), "", new ActionCallBack() {
                @Override
                public void onActionResult(String code, Object data) {
                    // An empty or null notice address means there is nothing to show, so a toast
                    // replaces the notice dialog.
                    String url = ((ShowNoticeResponse) data).getData();
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showToast("暂无公告", mContext);
                    } else {
                        DialogManager.getInstance().showShowNoticeDialog(mContext, url);
                    }
                }
            }).onPost();
        } else {
            // Reached for both the switch button and the close button; only switch runs the extra
            // steps before the shared close.
            if (v == btSwitch) {
                // Switching clears the current user and removes the floating logo before telling
                // the game, so no user is set when onSwitch runs; the callback is optional and
                // skipped when none is registered.
                UserManager.setUserInfo(null);
                FloatWindowManager.getInstance().removeLogoFloatView();
                LogoutAccountCallBack callBack = CallBackManager.getInstance().getLogoutAccountCallBack();
                if (callBack != null) {
                    callBack.onSwitch();
                }
            }
            DialogManager.getInstance().closeGameCenterDialog();
        }
    }
}
