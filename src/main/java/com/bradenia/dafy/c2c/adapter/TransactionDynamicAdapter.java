/*
 * Fills transaction activity rows from the items list held by RefreshListAdapter, putting each
 * TransactionDynamicBean's name, type and money into three text views. Rows are recycled through a
 * TransactionViewHolder kept as the view tag, so the views are looked up only once per inflated
 * row.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.TransactionDynamicBean;

import java.util.List;

/**
 * 交易动态列表适配器
 * */
public class TransactionDynamicAdapter extends RefreshListAdapter {

	public TransactionDynamicAdapter(Context context, List<TransactionDynamicBean> list) {
		super(context, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder holder;

		if(convertView == null) {
			holder = new TransactionViewHolder();
			// The row is inflated with a null parent, so the layout root's params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_transaction_dynamic, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.df_item_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.df_item_type);
			holder.moneyView = (TextView) convertView.findViewById(R.id.df_item_money);
			convertView.setTag(holder);
		}
		else {
			holder = (TransactionViewHolder) convertView.getTag();
		}

		// The base list is untyped, so each item is cast; its values are shown unformatted and
		// untrimmed.
		TransactionDynamicBean bean = (TransactionDynamicBean) items.get(position);
		holder.nameView.setText(bean.getName());
		holder.typeView.setText(bean.getType());
		holder.moneyView.setText(bean.getMoney());
		return convertView;
	}

	class TransactionViewHolder {
		private TextView nameView;
		private TextView typeView;
		private TextView moneyView;
	}
}
