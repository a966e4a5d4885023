/*
 * Shows a history of payments from LiveRechargeBean entries. Each row has the info text, the
 * creation time, the paid amount divided by 100 with a minus sign, the state text, and an icon
 * chosen by the item type code. Every row gets a RechargeHistoryClickListener bound to its bean to
 * open the detail screen. Rows are recycled through a holder kept in the view tag, and each bind
 * logs the bean and the time view under the tag field.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.LiveRechargeBean;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.ArrayList;

public class RechargeHistoryAdapter extends BaseAdapter
{
    Context context;
    private ArrayList<LiveRechargeBean> items;
    private LayoutInflater inflater;
    /**
     * Log tag used by getView.
     */
    private final String tag = "PhoneRechargeHistoryAdapter";
    
    @Override
    public Object getItem(int arg0)
    {
        return getBean(arg0);
    }
    
    /**
     * Takes the list before the context, unlike BankrollDetailsAdapter and MessageAdapter.
     */
    public RechargeHistoryAdapter(ArrayList<LiveRechargeBean> phoneRechargeList, Context context)
    {
        this.context = context;
        this.items = phoneRechargeList;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    public LiveRechargeBean getBean(int arg0)
    {
        return items.get(arg0);
    }
    
    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }
    
    @Override
    public View getView(int position, View v, ViewGroup arg2)
    {
        RechargeHistoryViewHolder holder;
        if (v == null)
        {
            holder = new RechargeHistoryViewHolder();
            v = inflater.inflate(R.layout.activity_user_phone_recharge_history_item, null);
            holder.operatorIconView = (ImageView)v.findViewById(R.id.yunyingshang_icon);// 本身是ImageView，为运营商图标
            holder.amountText = (TextView)v.findViewById(R.id.item_chongzhijine);
            holder.timeText = (TextView)v.findViewById(R.id.item_chongzhishijian);
            holder.actualAmountText = (TextView)v.findViewById(R.id.item_shijijine);
            holder.statusText = (TextView)v.findViewById(R.id.item_jiaoyizhuangtai);
            v.setTag(holder);
        }
        else
        {
            holder = (RechargeHistoryViewHolder)v.getTag();
        }
        
        LiveRechargeBean liveRechargeBean = (LiveRechargeBean)items.get(position);
        
        Log.i(tag, "phoneRechargeBean=" + liveRechargeBean.toString());
        
        holder.amountText.setText(liveRechargeBean.getInfo());
        String jiaoYiShiJianString = liveRechargeBean.getCreateTime();
        holder.timeText.setText(jiaoYiShiJianString);
        
        Log.i(tag, "holder.jiaoYiShiJian=" + holder.timeText);
        
        String shiJiJinE = liveRechargeBean.getPayAmount();
        // A null pay amount sets empty text, which also clears any amount left from a recycled
        // row.
        if (shiJiJinE != null)
        {
            // The string is parsed and divided by 100 before formatting, so "1250" becomes 12.5,
            // is passed to Utils.formatMoneyCompat and is shown after a minus sign. A non-numeric
            // value makes Double.valueOf throw NumberFormatException.
            double shiJiJinEInt = Double.valueOf(shiJiJinE).doubleValue() / 100;
            shiJiJinE = Utils.formatMoneyCompat(shiJiJinEInt);
            holder.actualAmountText.setText("-" + shiJiJinE);
        }
        else
        {
            holder.actualAmountText.setText("");
        }
        
      //设置交易状态
        holder.statusText.setText(liveRechargeBean.getState());
        
        // Codes 00, 01 and 02 pick the water, electric and gas icons, and no other code sets an
        // icon. getItemTypeCode must not be null, since equals is called on it.
        if (liveRechargeBean.getItemTypeCode().equals("00"))
        {
            holder.operatorIconView.setImageResource(R.drawable.lifepay_icon_water_60);
        }
        else if (liveRechargeBean.getItemTypeCode().equals("01"))
        {
            holder.operatorIconView.setImageResource(R.drawable.lifepay_icon_electric_60);
        }
        else if (liveRechargeBean.getItemTypeCode().equals("02"))
        {
            holder.operatorIconView.setImageResource(R.drawable.lifepay_icon_gas_60);
        }
        
        // The listener is replaced on every bind so a recycled row opens the bean it now shows.
        v.setOnClickListener(new RechargeHistoryClickListener(this, liveRechargeBean));
        return v;
    }
    
    /**
     * Swaps the list reference only, so notifyDataSetChanged must follow.
     */
    public void setItems(ArrayList<LiveRechargeBean> items)
    {
        this.items = items;
    }
    
    private class RechargeHistoryViewHolder
    {
        TextView amountText;
        TextView timeText;
        TextView actualAmountText;
        TextView statusText;
        ImageView spareIconView;
        ImageView operatorIconView;
    }
}
