/*
 * Shows the failure reason for a tapped row in the financing details list. It reads the record
 * from the app-wide daFeiBaoList that FinancingListLoadCallback fills, and only records whose
 * status is 购买失败 get a popup.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.bean.DaFeiBaoBean;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.PopupHelper;

class FailReasonItemClickListener implements AdapterView.OnItemClickListener {

    final FinancingDetailsActivity activity;

    FailReasonItemClickListener(FinancingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Positions are offset by one, so position 0 is ignored and position n reads list index
        // n-1. For example, a tap on position 3 shows daFeiBaoList.get(2).
        if (view == null ||
                position - 1 < 0 ||
                activity.app.daFeiBaoList.isEmpty()) {
            return;
        }
        LogUtils.log("FinancingDetailsActivity", " app.mBankrollDetailsUIBeanList+" + activity.app.daFeiBaoList);
        DaFeiBaoBean daFeiBaoBean = activity.app.daFeiBaoList.get(position - 1);
        if (daFeiBaoBean.getLenderApplyStatus() != null && daFeiBaoBean.getLenderApplyStatus().equals("购买失败")) {
            StringBuffer failReason = new StringBuffer();
            // A null reason becomes empty, and the empty check below then puts a fixed placeholder
            // text in its place, so the popup never shows blank.
            failReason.append(daFeiBaoBean.getFailReason() == null ? "" : daFeiBaoBean.getFailReason());
            if (TextUtils.isEmpty(failReason.toString())) {
                failReason.append("暂未获取到失败情况!");
            }
            PopupHelper.showMessage(activity.context, view, failReason.toString());
        }
        LogUtils.log("FinancingDetailsActivity", " setOnItemClickListener");
    }
}
