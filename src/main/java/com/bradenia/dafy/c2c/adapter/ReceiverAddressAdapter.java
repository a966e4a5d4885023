/*
 * Lists receiver addresses, showing the name, the phone number and the district joined to the
 * detailed address. Each row shows one of three icons: the default marker for the default address,
 * an arrow for other addresses, or the edit icon in place of both when edit mode is on. Rows are
 * reused through a holder in the tag and passed to ViewUtils.animateItemIn with their position.
 * setEditMode only stores the flag, so rows change the next time they are bound.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表适配器.
 */
public class ReceiverAddressAdapter extends RefreshListAdapter {

    private List<ReceiverInfoBean> receivers;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * False by default; while it is true, every row shows only the edit icon.
     */
    private boolean editMode;

    public ReceiverAddressAdapter(Context context, ArrayList<ReceiverInfoBean> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        receivers = list;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_receiver_address_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.df_shop_mReceiverName);
            holder.phoneView = (TextView) convertView.findViewById(R.id.df_shop_mReceiverPhone);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.df_shop_mReceiverAddress);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.df_shop_mArrowView);
            holder.defaultView = (ImageView) convertView.findViewById(R.id.df_shop_mDefaultAddress);
            holder.editView = (ImageView) convertView.findViewById(R.id.df_shop_mEditMode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReceiverInfoBean bean = receivers.get(position);
        holder.nameView.setText(bean.getReceiverName());
        holder.phoneView.setText(bean.getReceiverPhone());
        // Plain concatenation with no separator: district "X" and detail "Y" give "XY", and a null
        // part shows up as "null".
        holder.addressView.setText(bean.getReceiverDistrict() + bean.getReceiverDetailsAddress());
        // All three icons are set on every bind, so a recycled row never keeps the state of its
        // previous address.
        if (bean.isDefaultAddress()) {
            holder.defaultView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
            holder.editView.setVisibility(View.GONE);
        } else {
            holder.defaultView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.editView.setVisibility(View.GONE);
        }
        // Edit mode overrides the default-or-arrow choice made just above.
        if (editMode) {
            holder.defaultView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
            holder.editView.setVisibility(View.VISIBLE);
        } else {
            holder.editView.setVisibility(View.GONE);
        }
        ViewUtils.animateItemIn(context, position, convertView);
        return convertView;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private class ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        ImageView arrowView;
        ImageView defaultView;
        ImageView editView;
    }
}
