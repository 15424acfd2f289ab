/*
 * Binds a list of PayRecord entries to list rows, one item_pay_record row per record, filling four
 * text fields from the record at each position. The list is held by reference and can be swapped
 * through updateListView, after which the view redraws from the new list.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
    private ArrayList<PayRecord> list;
    private Context mContext;

    public PayRecordAdapter(ArrayList<PayRecord> list, Context context) {
        this.list = list;
        mContext = context;
    }

    public void updateListView(ArrayList<PayRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReflectResource res = ReflectResource.getInstance(mContext);
        // A recycled row is reused as it is; all four text fields are overwritten below, so no
        // value from an earlier record stays visible.
        View view = convertView != null ? convertView : res.getLayoutView("item_pay_record");
        PayRecord record = list.get(position);
        ((TextView) res.getWidgetView(view, "tv_order_no")).setText(record.getOrderNo());
        ((TextView) res.getWidgetView(view, "tv_amount")).setText(record.getRealMoney() + "元");
        ((TextView) res.getWidgetView(view, "tv_end_time")).setText(record.getOrderEndTime());
        ((TextView) res.getWidgetView(view, "tv_pay_method")).setText(record.getPaymentMethod());
        return view;
    }
}
