/*
 * Full-screen form that collects a real name and ID card number, checks both locally, and submits
 * them for verification. Validation stops at the first failing field with a toast, so an invalid
 * name hides any ID card error. When the request's callback runs, the shared
 * XJContants.isCertification flag is set to "1" and the dialog closes through DialogManager. The
 * close button closes it the same way without submitting.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.CertificationControl;
import com.calvira.sdk.http.data.request.CertificationRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 实名认证
 */
public class CertificationDialog extends BaseFullScreenDialog implements View.OnClickListener {
    private View btClose;
    private EditText etName, etIdCard;

    public CertificationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("dialog_certification");
        setContentView(contentView);
        btClose = res.getWidgetView(contentView, "certification_close");
        etName = (EditText) res.getWidgetView(contentView, "et_real_name");
        etIdCard = (EditText) res.getWidgetView(contentView, "et_id_card");
        btClose.setOnClickListener(this);
        res.getWidgetView(contentView, "bt_certification").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views carry this listener, so any view other than the close button is the
        // submit button.
        if (v == btClose) {
            DialogManager.getInstance().closeCertificationDialog();
            return;
        }
        // Input is trimmed before checking, so surrounding spaces never fail validation or reach
        // the server.
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (!CheckUtil.isLegalName(name)) {
            ToastUtil.showToast("请输入正确的真实姓名", mContext);
            return;
        }
        if (!CheckUtil.checkIdCardValid(idCard)) {
            ToastUtil.showToast("请输入正确的身份证号", mContext);
            return;
        }
        CertificationRequest request = new CertificationRequest();
        request.setRealName(name);
        request.setIdCard(idCard);
        new CertificationControl(mContext, request, "认证中...", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object data) {
                // Reaching this callback alone marks the user as certified in the shared settings.
                XJContants.isCertification = "1";
                ToastUtil.showToast("实名认证成功", mContext);
                DialogManager.getInstance().closeCertificationDialog();
            }
        }).onPost();
    }
}
