/*
 * Row click handler for the transaction list. For an entry whose status reads "申请失败" (application
 * failed), it shows a popup anchored on the row's status view with the failure reason, or a
 * fallback text when none is given.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.LoanDetailsBean;
import com.bradenia.dafy.c2c.util.PopupHelper;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {

    final TransactionDetailsActivity activity;

    TransactionItemClickListener(final TransactionDetailsActivity aty) {
        this.activity = aty;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // 列表位置减 1 才对应数据下标
        if (view != null && (position - 1) >= 0 && activity.app.loanDetails != null) {

            final LoanDetailsBean entity = activity.app.loanDetails.get(position - 1);

            View apply_status = view.findViewById(R.id.apply_status);

            // Entries with any other status do nothing, and the popup also needs the row to
            // contain an apply_status view to anchor to.
            if (entity.getApply_status().equals("申请失败") && apply_status != null) {
                String apply_Reason = entity.getFailReason();
                // Fallback text, shown when the reason is null or empty.
                String str = "未获取到失败原因！";
                if (!TextUtils.isEmpty(apply_Reason)) {
                    str = apply_Reason;
                }
                PopupHelper.showMessage(apply_status, str);

            }
        }
    }

}
