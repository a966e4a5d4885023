/*
 * Spinner selection handler for the account-opening province: it logs the chosen label, stores its
 * code from bankProvinceMap in ChangeBankNoActivity.province and passes that code to
 * onProvinceSelected.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;
import android.widget.AdapterView;

/**
 * 银行开户省份选择监听器。
 */
class BankProvinceSelectListener implements AdapterView.OnItemSelectedListener {

    final ChangeBankNoActivity activity;

    BankProvinceSelectListener(ChangeBankNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 获取选择的值
        String provinceName = (String) parent.getItemAtPosition(position);
        activity.logMessage("选择的开户省份：" + provinceName);
        // 根据省份名称获取省份编码
        if (provinceName != null) {
            activity.province = (String) activity.bankProvinceMap.get(provinceName);
            activity.logMessage("provinceCode = " + activity.province);
            // Runs only for a non-null label and only after province has been assigned, so the
            // activity receives the same code it now holds in its field.
            activity.onProvinceSelected(activity.province);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
