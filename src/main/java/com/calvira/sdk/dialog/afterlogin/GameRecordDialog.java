/*
 * Shows the user's recharge history one page at a time in a full-screen dialog. onCreate inflates
 * the layout by name, binds the widgets, wires the clicks, then builds the request and control and
 * posts the first request for page 0. Each non-empty response replaces the list's data, works out
 * the page count from the total, updates the "page/pages" label and shows the list in place of the
 * empty panel. The previous and next clicks change pageIndex, the label and both buttons' enabled
 * state locally, then post the request again. The response callback then sets pageIndex from the
 * server's reply.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.adapter.PayRecordAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.http.data.control.RechargeRecordControl;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;

public class GameRecordDialog extends BaseFullScreenDialog implements
		View.OnClickListener {

	private ImageView iv_back;
	private TextView btn_lastPage;
	private TextView txv_currentPage;
	private TextView btn_nextPage;
	private TextView tvTitle;
	private ImageView imgBack;

	private ListView listView;
	private PayRecordAdapter mPayRecordAdapter;
	private ArrayList<PayRecord> mPayRecords;
	private View contentView;
	

	// 分页
	private int pageSize = 10;
	/**
	 * Zero-based page number; the label always shows pageIndex + 1.
	 */
	private int pageIndex = 0;
	private int total;
	/**
	 * Page count rounded up from total, e.g. total 23 with pageSize 10 gives 3 pages.
	 */
	private int pages;

	private OrderHistoryRequest orderHistoryRequest;
	private RechargeRecordControl rechargeControl;
	

	private LinearLayout ll_recharge;
	private FrameLayout fl_nodata;// 没有充值记录
	/**
	 * Guards the first request so that it is posted once per dialog instance.
	 */
	private boolean isFirst = true;

	public GameRecordDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_game_record");
		setContentView(contentView);
		initView();
		initListener();
		initCallBack();
	}

	private void initView() {
		
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		tvTitle.setText("充值记录");
		imgBack.setVisibility(View.VISIBLE);

		listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_record_recyclerview");
		mPayRecords = new ArrayList<PayRecord>();
		mPayRecordAdapter = new PayRecordAdapter(mPayRecords, mContext);
		listView.setAdapter(mPayRecordAdapter);

		btn_lastPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_lastPage");
		txv_currentPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_currentPage");
		btn_nextPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_nextPage");
		// Page 0 has no previous page, so the button starts disabled; the code uses "text_color"
		// for disabled buttons and "gray_color" for enabled ones.
		btn_lastPage.setEnabled(false);
		btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));

		ll_recharge = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,"ll_recharge");
		fl_nodata = (FrameLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,"fl_nodata");
	}

	private void initListener() {
		
		imgBack.setOnClickListener(this);
		btn_lastPage.setOnClickListener(this);
		btn_nextPage.setOnClickListener(this);
	}

	private void initCallBack() {
		
		orderHistoryRequest = new OrderHistoryRequest();
		// The callback receives the control's result as data, which it casts to
		// OrderHistoryResponse.
		rechargeControl = new RechargeRecordControl(mContext, orderHistoryRequest, "信息获取中", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				
				// 请求成功后返回充值记录
				OrderHistoryResponse response=(OrderHistoryResponse) data;
				// An empty page hides the list and shows the no-data panel instead.
				if(response.getData().size()>0){
					// The adapter is handed the response's list, and mPayRecords now refers to
					// that same list.
					mPayRecords=(ArrayList<PayRecord>) response.getData();
					mPayRecordAdapter.updateListView(mPayRecords);
					total = response.getTotal();
				    // The page index comes back as a string; this value replaces whatever the
				    // click handlers set.
				    pageIndex = Integer.parseInt(response.getPageIndex());
					// Worked example: total 20 gives 20 % 10 == 0, so 2 pages; total 21 takes the
					// else branch, 21 / 10 + 1 = 3 pages.
					if (total%pageSize == 0) {
						pages = total/pageSize;

					}else{
						pages = (total/pageSize)+1;
					}
					txv_currentPage.setText((pageIndex+1)+"/"+pages);
					
					fl_nodata.setVisibility(View.GONE);
					ll_recharge.setVisibility(View.VISIBLE);
					
					//最后一页禁用下一页
					if (pageIndex+1 == pages) {
						btn_nextPage.setEnabled(false);
						btn_nextPage.setTextColor(ReflectResource
								.getInstance(mContext).getColor(
										"text_color"));
					}
				}else{
					fl_nodata.setVisibility(View.VISIBLE);
					ll_recharge.setVisibility(View.GONE);
				}
			}
		});
		
		if (isFirst) {
			isFirst = !isFirst;
			// Page size and index are sent as strings.
			orderHistoryRequest.setPageSize(String.valueOf(pageSize));
			orderHistoryRequest.setPageIndex("0");
			rechargeControl.onPost();// 发起post信息请求
		}
	}

	@Override
	public void onClick(View v) {
		
		int viewId = v.getId();
		if (viewId == imgBack.getId()) {//返回
			DialogManager.getInstance().closeGameRecordDialog();
		} else if (viewId == btn_lastPage.getId()) {//上一页
			// Moving back always leaves a later page, so next is enabled unconditionally.
			btn_nextPage.setEnabled(true);
			btn_nextPage.setTextColor(ReflectResource.getInstance(mContext)
					.getColor("gray_color"));
			
			// The index and label change before the reply arrives; the callback later sets
			// pageIndex from the response.
			pageIndex--;
			txv_currentPage.setText((pageIndex+1)+"/"+pages);
			orderHistoryRequest.setPageIndex(String.valueOf(pageIndex));
			orderHistoryRequest.setPageSize(String.valueOf(pageSize));
			rechargeControl.onPost();// 发起post信息请求
			DialogManager.getInstance().showLoadingDialog(mContext, "加载中");
			
			//当第一页时禁用上一页 
			if (pageIndex == 0) {
				btn_lastPage.setEnabled(false);
				btn_lastPage.setTextColor(ReflectResource
						.getInstance(mContext).getColor("text_color"));
				
			}else {
				btn_lastPage.setEnabled(true);
				btn_lastPage.setTextColor(ReflectResource
						.getInstance(mContext).getColor("gray_color"));
			}

		} else if (viewId == btn_nextPage.getId()) {//下一页
			// Moving forward always leaves an earlier page, so previous is enabled.
			btn_lastPage.setEnabled(true);
			btn_lastPage.setTextColor(ReflectResource
					.getInstance(mContext).getColor("gray_color"));
			pageIndex++;
			txv_currentPage.setText((pageIndex+1)+"/"+pages);
			orderHistoryRequest.setPageIndex(String.valueOf(pageIndex));
			orderHistoryRequest.setPageSize(String.valueOf(pageSize));
			rechargeControl.onPost();// 发起post信息请求
         
			//最后一页禁用下一页
			if (pages == pageIndex+1) {
				btn_nextPage.setEnabled(false);
				btn_nextPage.setTextColor(ReflectResource
						.getInstance(mContext).getColor("text_color"));
				
			}else {
				btn_nextPage.setEnabled(true);
				btn_nextPage.setTextColor(ReflectResource
						.getInstance(mContext).getColor("gray_color"));
			}
		}

	}

	

}
