/*
 * Binds red packet beans to rows of four texts, reading each bean through the base adapter's
 * getItem. The first three texts come straight from the bean. The fourth is a status label: red
 * when the income state is 0, otherwise black with a label chosen from the bean's numeric fourth
 * value.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.RedPacketListBean;

import java.util.ArrayList;

/**
 * 红包列表适配器
 */
public class RedPacketAdapter extends RefreshListAdapter {

    public RedPacketAdapter(Context context, ArrayList<RedPacketListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The four text views are inflated and cached only for a new row.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_red_packets, null);

            holder.firstView = (TextView) view.findViewById(R.id.tv_first);
            holder.secondView = (TextView) view.findViewById(R.id.tv_second);
            holder.thirdView = (TextView) view.findViewById(R.id.tv_third);
            holder.fourthView = (TextView) view.findViewById(R.id.tv_fourth);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast assumes the list passed to the constructor holds only RedPacketListBean items.
        RedPacketListBean bean = (RedPacketListBean) getItem(position);
        holder.firstView.setText(bean.getFirst());
        holder.secondView.setText(bean.getSecond());
        holder.thirdView.setText(bean.getThird());
        // Income state 0 marks the packet as not yet taken; any other value falls through to the
        // status codes below. Both branches set the text color, so a recycled row never keeps its
        // old color.
        if(bean.getnIncomeState() == 0 ){
            holder.fourthView.setText("未领用");
            holder.fourthView.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            holder.fourthView.setTextColor(context.getResources().getColor(R.color.black));
            String status ;
            // Codes 0 to 4 each map to their own label; any other value, for example 5 or -1,
            // shows the taken label.
            if(bean.getFourth() == 0){
                status = "待支付";
            }else if(bean.getFourth() == 1){
                status = "待处理";
            }else if(bean.getFourth() == 2){
                status = "进行中";
            }else if(bean.getFourth() == 3){
                status = "已关闭";
            }else if(bean.getFourth() == 4){
                status = "已过期";
            }else{
                status = "已领用";
            }
            holder.fourthView.setText(status);
        }

        return view;
    }

    class ViewHolder {
        TextView firstView;
        TextView secondView;
        TextView thirdView;
        TextView fourthView;
    }
}
