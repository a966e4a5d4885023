/*
 * Spinner selection handler for the bank: it reads the chosen label, logs it and stores the code
 * that AddressUtil.findCode finds for it in AppConstants.bankCodesAlt on ChangeBankNoActivity.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.util.AddressUtil;

/**
 * 银行名称选择监听器。
 */
class BankNameSelectListener implements AdapterView.OnItemSelectedListener {

    final ChangeBankNoActivity activity;

    BankNameSelectListener(ChangeBankNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 获取选择的值
        String bankName = (String) parent.getItemAtPosition(position);
        activity.logMessage("选择的开户银行：" + bankName);
        // 根据银行名称获取银行编码
        if (bankName != null) {
            // Despite the field's name, bankName receives the looked-up code, not the displayed
            // label; a null label skips the lookup and keeps the previous value.
            activity.bankName = AddressUtil.findCode(AppConstants.bankCodesAlt, bankName);
            activity.logMessage("bankNameCode = " + activity.bankName);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
