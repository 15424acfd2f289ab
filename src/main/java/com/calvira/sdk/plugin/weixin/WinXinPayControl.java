/*
 * Runs one payment round trip for a WeiXinPay order. execute starts a background task that turns
 * the order's fields into an XML body, posts it to the order's req_url and parses the XML reply
 * into a map. Back on the UI thread, a reply whose status is "0" hands its token_id to PayPlugin
 * for an H5 payment. Any other status shows a toast and reports "301" through the callback. An
 * empty or unparseable reply shows a toast only and never calls the callback.
 */
package com.calvira.sdk.plugin.weixin;

import android.app.Activity;
import android.os.AsyncTask;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.WeiXinPay;
import com.calvira.sdk.plugin.IPay;
import com.calvira.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WinXinPayControl implements IPay {

	private WeiXinPay response;

	private Activity activity;

	private ActionCallBack callBack;

	/**
	 * The order, activity and callback are only stored here; nothing is sent until execute is
	 * called.
	 */
	public WinXinPayControl(Activity activity, WeiXinPay bean,
			ActionCallBack callBack) {
		this.response = bean;
		this.activity = activity;
		this.callBack = callBack;
	}

	@Override
	public void execute() {
		new GetPrepayIdTask().execute();
	}

	/**
	 * Every value, sign included, is copied from the WeiXinPay object as it is; nothing is
	 * computed or signed here, so the server-issued fields must already be consistent.
	 */
	public String getParams() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("body", response.getBody());
		map.put("attach", response.getAttach());
		map.put("service", response.getService());
		map.put("version", response.getVersion());
		map.put("mch_id", response.getMch_id());
		map.put("notify_url", response.getNotify_url());
		map.put("nonce_str", response.getNonce_str());
		map.put("out_trade_no", response.getOut_trade_no());
		map.put("mch_create_ip", response.getMch_create_ip());
		map.put("total_fee", response.getTotal_fee());
		map.put("limit_credit_pay", response.getLimit_credit_pay());
		map.put("sign", response.getSign());
		map.put("device_info", response.getDevice_info());
		map.put("mch_app_name", response.getMch_app_name());
		map.put("mch_app_id", response.getMch_app_id());

		return XmlUtils.toXml(map);
	}

	private class GetPrepayIdTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		public GetPrepayIdTask() {

		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Runs on the UI thread, so it is the only place that shows toasts or starts the payment
		 * UI.
		 */
		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (result == null) {
				ToastUtil.showToast("支付出现问题请联系客服", activity);
			} else if (result.get("status").equalsIgnoreCase("0")) {
				RequestMsg msg = new RequestMsg();
				msg.setTokenId(result.get("token_id"));
				msg.setTradeType(MainApplication.PAY_WX_WAP);
				PayPlugin.unifiedH5Pay(activity, msg);
			} else {
				ToastUtil.showToast(" >获取prepayid失败，原因", activity);
				callBack.onActionResult("301", null);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			Map<String, String> tokenMap = null;
			byte[] data = Util.httpPost(response.getReq_url(), getParams());
			if (null == data || data.length == 0) {
				return tokenMap;
			}
			String xml = new String(data);
			try {
				tokenMap = XmlUtils.parse(xml);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tokenMap;

		}
	}
}
