/*
 * Feeds a list view with one row per UserInfo, showing only its login name.
 */
package com.calvira.sdk.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;

public class OptionsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<UserInfo> list;

    public OptionsAdapter(Context context, ArrayList<UserInfo> list) {
        mContext = context;
        this.list = list;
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
        // The position doubles as the item id, so ids stay stable only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item_option layout's root must itself be a TextView, since the whole row, new or
        // recycled, is cast to one and its text replaced.
        TextView tv = (TextView) (convertView != null ? convertView
                : ReflectResource.getInstance(mContext).getLayoutView("item_option"));
        tv.setText(list.get(position).getLoginName());
        return tv;
    }
}
