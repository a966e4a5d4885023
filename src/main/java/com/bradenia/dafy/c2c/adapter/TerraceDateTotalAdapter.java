/*
 * Fills platform statistics rows from the items list held by RefreshListAdapter, putting each
 * TerraceDateTotalBean's name, money and unit into three text views. A new row is inflated only
 * when no recycled view is passed in; otherwise the holder from the view tag is reused.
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
import com.bradenia.dafy.c2c.bean.TerraceDateTotalBean;

import java.util.List;

/**
 * 平台数据统计列表适配器
 * */
public class TerraceDateTotalAdapter extends RefreshListAdapter {

	public TerraceDateTotalAdapter(Context context, List<TerraceDateTotalBean> list) {
		super(context, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TerraceDateViewHolder holder;

		if(convertView == null) {
			holder = new TerraceDateViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_terrace_date_total, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.df_item_name);
			holder.moneyView = (TextView) convertView.findViewById(R.id.df_item_money);
			holder.unitView = (TextView) convertView.findViewById(R.id.df_item_unit);
			convertView.setTag(holder);
		}
		else {
			holder = (TerraceDateViewHolder) convertView.getTag();
		}

		// Items are stored untyped in the base class, so each one is cast; a different bean type
		// in the list would throw ClassCastException.
		TerraceDateTotalBean bean = (TerraceDateTotalBean) items.get(position);
		holder.nameView.setText(bean.getName());
		holder.moneyView.setText(bean.getMoney());
		holder.unitView.setText(bean.getUnit());
		return convertView;
	}

	class TerraceDateViewHolder {
		private TextView nameView;
		private TextView moneyView;
		private TextView unitView;
	}
}
