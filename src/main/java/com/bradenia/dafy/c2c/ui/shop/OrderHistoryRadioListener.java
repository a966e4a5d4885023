/*
 * Maps the checked order-history filter label to an orderType code, clears the orders on screen
 * and reloads from the first page.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class OrderHistoryRadioListener implements RadioGroup.OnCheckedChangeListener {

    /** 外部类的对象. */
    final OrderHistoryActivity orderHistoryActivity;

    OrderHistoryRadioListener(OrderHistoryActivity orderHistoryActivity) {
        this.orderHistoryActivity = orderHistoryActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) orderHistoryActivity.findViewById(checkedId);
        String rbText = rb.getText().toString();
        orderHistoryActivity.logMessage("选择 " + rbText);
        // "全部" gives 2, "已完成" gives 0 and "未完成" gives 1. Any other label keeps the previous
        // orderType.
        if (rbText.equals("全部")) {
            orderHistoryActivity.orderType = 2;
        } else if (rbText.equals("已完成")) {
            orderHistoryActivity.orderType = 0;
        } else if (rbText.equals("未完成")) {
            orderHistoryActivity.orderType = 1;
        }

        // The emptied list is pushed to the adapter before loading, so rows from the old filter
        // disappear at once.
        orderHistoryActivity.app.orders.clear();
        orderHistoryActivity.adapter.setOrders(orderHistoryActivity.app.orders);
        orderHistoryActivity.adapter.notifyDataSetChanged();
        orderHistoryActivity.loadOrders(true);
    }
}
