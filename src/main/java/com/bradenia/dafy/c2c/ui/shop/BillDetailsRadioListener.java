/*
 * Handles a change on the bill filter radio group. It maps the checked button's label to a state
 * filter, empties the shared bill list and requests the first page again.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class BillDetailsRadioListener implements RadioGroup.OnCheckedChangeListener {

    /** 外部类的引用. */
    final BillDetailsActivity billDetailsActivity;

    BillDetailsRadioListener(BillDetailsActivity billDetailsActivity) {
        this.billDetailsActivity = billDetailsActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) billDetailsActivity.findViewById(checkedId);
        String rbText = rb.getText().toString();
        billDetailsActivity.logMessage("选择 " + rbText);
        // "未还" gives -1 and "已还" gives 2. Any other label keeps the previous stateFilter, but the
        // reload below still runs.
        if (rbText.equals("未还")) {
            billDetailsActivity.stateFilter = -1;
        } else if (rbText.equals("已还")) {
            billDetailsActivity.stateFilter = 2;
        }
        billDetailsActivity.app.bills.clear();
        // 刷新当前页数据
        billDetailsActivity.requestBillList(true);
        // The adapter receives the shared app.bills list, which was emptied above, and is told to
        // redraw.
        billDetailsActivity.billAdapter.setBills(billDetailsActivity.app.bills);
        billDetailsActivity.billAdapter.notifyDataSetChanged();
    }
}
