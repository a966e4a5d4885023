/*
 * Lists MessageBean entries with a title and time per row. Each row opens MessageDetailsActivity
 * for its message through MessageClickListener. Rows are recycled through a holder in the view
 * tag. The context field is package-visible because the listener reads it to start the activity.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.MessageBean;

import java.util.ArrayList;

/**
 * 消息中心item适配器
 */
public class MessageAdapter extends BaseAdapter
{
	private ArrayList<MessageBean> items;
	Context context;
	private LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getBean(arg0);
	}

	public MessageAdapter(Context context, ArrayList<MessageBean> items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public MessageBean getBean(int arg0)
	{
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		MessageViewHolder holder;
		if(v==null){
			holder = new MessageViewHolder();
			v = inflater.inflate(R.layout.activity_more_message_item, null);
			holder.titleText = (TextView)v.findViewById(R.id.activity_more_message_title);
			holder.timeText = (TextView)v.findViewById(R.id.activity_more_message_time);
			 v.setTag(holder);
		}else{
			holder = (MessageViewHolder) v.getTag();
		}

		MessageBean messageBean = (MessageBean)items.get(position);
		// Appending "" yields a String from any value, and a null title shows as the text null.
		holder.titleText.setText(messageBean.getTitle()+"");
		holder.timeText.setText(messageBean.getOper_time()+"");
		
		// A fresh listener is set on every bind so a recycled row opens the message it now shows.
		v.setOnClickListener(new MessageClickListener(this, messageBean));
		return v;
	}

	/**
	 * Only swaps the list, so notifyDataSetChanged must follow for the rows to change.
	 */
	public void setItems(ArrayList<MessageBean> items)
	{
		this.items = items;
	}
	
	private class MessageViewHolder{
		TextView titleText; 
        TextView timeText;  
	}
}
