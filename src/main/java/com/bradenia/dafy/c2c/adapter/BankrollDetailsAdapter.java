/*
 * Feeds a ListView with DaFeiBaoBean rows, each showing the funds type, the amount with a leading
 * plus sign, the creation time and a lender-apply status. When a row has no status, a fixed
 * fallback text is shown instead. Each row is inflated once and then recycled, with its four
 * TextViews cached in a holder kept as the view tag. Items are read straight from the list passed
 * in or set later.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.DaFeiBaoBean;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;

/**
 * 大肥宝详情item适配器
 */
public class BankrollDetailsAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<DaFeiBaoBean> items;
    private LayoutInflater inflater;

    
    @Override
	public Object getItem(int arg0) {
		return getBean(arg0);
	}

	public BankrollDetailsAdapter(Context context, ArrayList<DaFeiBaoBean> items)
	{
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the bean at the index, and getItem delegates here. Both throw
	 * IndexOutOfBoundsException for an index outside 0..getCount()-1.
	 */
	public DaFeiBaoBean getBean(int arg0)
	{
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View v, ViewGroup arg2) {
		BankrollDetailsViewHolder holder;
		// A null convertView means a new row. It is inflated and its views are looked up once and
		// kept in the tag, so recycled rows skip findViewById.
		if(v==null){
			holder = new BankrollDetailsViewHolder();
			v = inflater.inflate(R.layout.activity_financing_bankrolldetails_item, null);
			holder.titleText = (TextView)v.findViewById(R.id.lv_financing_bankroll_details_item_title);
			holder.moneyText = (TextView)v.findViewById(R.id.lv_financing_bankroll_details_item_money);
			holder.dateText = (TextView)v.findViewById(R.id.lv_financing_bankroll_details_item_date);
			holder.statusText = (TextView)v.findViewById(R.id.lv_financing_bankroll_details_item_lenderApplyStatus);
			 v.setTag(holder);
		}else{
			holder=(BankrollDetailsViewHolder) v.getTag();
		}
	
		DaFeiBaoBean bean = (DaFeiBaoBean) items.get(position);
		holder.titleText.setText(bean.getFundstype());
		holder.moneyText.setText("+"+Utils.formatMoneyString(bean.getAmount()));
		holder.dateText.setText(bean.getCreateTime());
		String stateName = bean.getLenderApplyStatus();
		
		// A null status is shown as the fixed text 购买 instead of leaving the label blank.
		if(stateName == null) stateName = "购买";
		
		holder.statusText.setText(stateName);
		
		ViewUtils.animateItemIn(context, position, v);
		
		return v;
	}
	
	/**
	 * Only swaps the list reference. The ListView redraws only after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void setItems(ArrayList<DaFeiBaoBean> items)
	{
		this.items = items;
	}
	
	private class BankrollDetailsViewHolder{
		TextView titleText;
        TextView moneyText; 
        TextView dateText;
        TextView statusText;
	}
}
