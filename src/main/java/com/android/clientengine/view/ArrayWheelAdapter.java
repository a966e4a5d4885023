package com.android.clientengine.view;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter{

    /** No current index */
    public static final int NO_INDEX = -1;
    
    /**
     * Returned as is by getCurrentIndex; NO_INDEX when the one-argument constructor is used.
     */
    private int currentIndex;
    
    // items
    private T items[];

    /**
     * Constructor
     * @param items the items
     * @param currentIndex
     */
    public ArrayWheelAdapter(T[] items, int currentIndex) {
        this.items = items;
        this.currentIndex = currentIndex;
    }

    /**
     * Constructor(没有default)
     * @param items the items
     */
    public ArrayWheelAdapter(T[] items) {
        this(items, NO_INDEX);
    }

    @Override
    public String getItem(int index) {
        // Any index outside 0 to length-1, negative ones included, yields null rather than an
        // exception.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
    
    @Override
    public int getCurrentIndex() {
    	return currentIndex;
    }
}
