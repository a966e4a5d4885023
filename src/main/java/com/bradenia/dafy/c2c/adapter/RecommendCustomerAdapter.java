/*
 * Lists CustomerBean entries, each row showing the referrer name, referrer phone, creation time
 * and dictionary name. Rows are striped alternately white and light grey. It extends
 * RefreshListAdapter, passing it the same list it keeps for its own lookups. Rows are recycled
 * through a holder in the view tag.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.CustomerBean;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.List;

public class RecommendCustomerAdapter extends RefreshListAdapter{
	
	/**
	 * Read by position in getView; holds the list passed to the constructor.
	 */
	private List<CustomerBean> customers;
	
	class RecommendCustomerViewHolder{
		private TextView nameText;
		private TextView phoneText;
		private TextView timeText;
		private TextView statusText;
	}

	public RecommendCustomerAdapter(Context context, List<CustomerBean> customers) {
		super(context, customers);
		this.customers = customers;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup group) {
		RecommendCustomerViewHolder viewHolder;
		if(view == null){
			viewHolder = new RecommendCustomerViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_recommend_customer_list, null);
			viewHolder.nameText = (TextView) view.findViewById(R.id.df_mycustomer_customerName);
			viewHolder.nameText = (TextView) view.findViewById(R.id.df_mycustomer_customerName);
			viewHolder.phoneText = (TextView) view.findViewById(R.id.df_mycustomer_customerPhone);
			viewHolder.timeText = (TextView) view.findViewById(R.id.df_mycustomer_recommendTime);
			viewHolder.statusText = (TextView) view.findViewById(R.id.df_mycustomer_customerStatus);
			view.setTag(viewHolder);
		}
		else viewHolder = (RecommendCustomerViewHolder) view.getTag();
		CustomerBean customer = customers.get(position);
		viewHolder.nameText.setText(customer.getReferrer());
		viewHolder.phoneText.setText(customer.getReferrerTel());
		viewHolder.timeText.setText(customer.getCreateTime());
		viewHolder.statusText.setText(customer.getDictName());
		
		// The background is set on every bind because rows are recycled. Even positions use the
		// white colour resource and odd ones #F4F3F8, so positions 0, 1 and 2 go white, grey,
		// white.
		if(position%2 == 0){
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else {
			view.setBackgroundColor(Color.parseColor("#F4F3F8"));
		}
		
		ViewUtils.animateItemIn(context, position, view);
		return view;
	}

}
