/*
 * Shows a string array as drop-down rows, one TextView per item, and reuses rows through a holder
 * kept in the view tag. setItems swaps in a new array; the list shows the new array once the
 * adapter is notified. getItem and getItemId return null and 0 for every position, so a row can
 * only be identified through the array and its position.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * 下拉框的Adapter
 */
public class PullDownAdapter extends BaseAdapter {

    private String[] items;
    private Context context;

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public PullDownAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null; a null array fails here.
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
        ViewHolder viewHolder = null;
        // A row is inflated and its text view cached only when there is no recycled row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shop_product_pull_down, null);
            viewHolder = new ViewHolder();
            viewHolder.itemText = (TextView) convertView
                    .findViewById(R.id.df_shop_product_pull_down_item_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must lie inside the current array, or the lookup throws.
        viewHolder.itemText.setText(items[position]);
        return convertView;
    }

    private class ViewHolder {
        TextView itemText;
    }

}
