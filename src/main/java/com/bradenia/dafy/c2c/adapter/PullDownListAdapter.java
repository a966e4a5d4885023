/*
 * Renders a string array as rows of the shared drop-down item layout, one text per position, and
 * reuses rows through a holder stored in the tag. The array can be replaced with setItems. getItem
 * and getItemId give null and 0 at every position.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * 下拉列表的Adapter
 */
public class PullDownListAdapter extends BaseAdapter {
    private String[] items;
    private Context context;

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public PullDownListAdapter(Context context,String[] items ){
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        // The count follows the current array, so a null array throws here.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh=null;
        // Only a fresh row needs inflating and a new holder; a recycled row brings its holder in
        // its tag.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_shop_product_pull_down,null);
            vh = new ViewHolder();
            vh.itemText=(TextView) convertView.findViewById(R.id.df_shop_product_pull_down_item_view);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder) convertView.getTag();
        }
        vh.itemText.setText(items[position]);
        return convertView;
    }

    private class ViewHolder {
        TextView  itemText;
    }
}
