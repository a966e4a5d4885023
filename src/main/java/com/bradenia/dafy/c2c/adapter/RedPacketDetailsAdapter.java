/*
 * Binds red packet detail beans to rows of three texts, plus a fourth view that only receives a
 * text color. Beans are read through the base adapter's getItem. A row whose first field exactly
 * equals the padded marker string is drawn in blue; every other row is drawn in black.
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
 * 红包详情列表适配器
 *
 */
public class RedPacketDetailsAdapter extends RefreshListAdapter {

    public RedPacketDetailsAdapter(Context context, ArrayList<RedPacketListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_red_packet_details_list, null);

            holder.firstView = (TextView) view.findViewById(R.id.tv_first);
            holder.secondView = (TextView) view.findViewById(R.id.tv_second);
            holder.thirdView = (TextView) view.findViewById(R.id.tv_third);
            holder.findView = (TextView) view.findViewById(R.id.tv_find);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast assumes the list given to the constructor holds only RedPacketListBean items.
        RedPacketListBean bean = (RedPacketListBean) getItem(position);
        // 当前用户自己的记录以蓝色显示
        if(bean.getFirst().equals("        我         ")){
            // The colors are set in both branches on every bind, so a recycled row drops or gains
            // the highlight correctly. secondView keeps whatever color its layout gives it.
            holder.firstView.setTextColor(context.getResources().getColor(R.color.blue));
            holder.findView.setTextColor(context.getResources().getColor(R.color.blue));
            holder.thirdView.setTextColor(context.getResources().getColor(R.color.blue));
        }else{
            holder.firstView.setTextColor(context.getResources().getColor(R.color.black));
            holder.findView.setTextColor(context.getResources().getColor(R.color.black));
            holder.thirdView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.firstView.setText(bean.getFirst());
        holder.secondView.setText(bean.getSecond());
        holder.thirdView.setText(bean.getThird());

        return view;
    }

    class ViewHolder {
        TextView firstView;
        TextView secondView;
        TextView thirdView;
        TextView findView;
    }
}
