/*
 * Supplies a wheel's item labels, their count and its preselected index.
 */
package com.android.clientengine.view;

public interface WheelAdapter {
    public String getItem(int index);
    
    public int getItemsCount();
    
    public int getCurrentIndex();
}
