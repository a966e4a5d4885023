/*
 * Base ViewPager adapter over a replaceable list. The page count is the list size, and subclasses
 * create and remove each page view. A page's key object is expected to be its own view.
 * updateItems swaps the list and then refreshes the pager.
 */
package com.bradenia.dafy.c2c.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PagerListAdapter extends PagerAdapter {
    protected List<?> items;
    protected Context context;

    public PagerListAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The check is identity only, so a subclass's instantiateItem must return the same view it
     * adds to the container, or pages will not match their views.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);

    @Override
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * A null list leaves the current pages unchanged, with no refresh.
     */
    public void updateItems(List<?> items) {
        if (items != null) {
            setItems(items);
            notifyDataSetChanged();
        }
    }


}
