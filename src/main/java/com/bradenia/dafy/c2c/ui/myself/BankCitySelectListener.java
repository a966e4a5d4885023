/*
 * Spinner selection handler for the account-opening city: it reads the chosen label, logs it and
 * writes the value that the activity's provinceCityMap holds for that label into
 * ChangeBankNoActivity.city.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;
import android.widget.AdapterView;

/**
 * 银行开户城市选择监听器。
 */
class BankCitySelectListener implements AdapterView.OnItemSelectedListener {

    final ChangeBankNoActivity activity;

    BankCitySelectListener(ChangeBankNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 获取选择的值
        String cityName = (String) parent.getItemAtPosition(position);
        activity.logMessage("选择的开户城市：" + cityName);
        // 根据城市名称获取城市编码
        if (cityName != null) {
            // A null label leaves city untouched; otherwise city becomes whatever provinceCityMap
            // returns for that exact name, cast to String.
            activity.city = (String) activity.provinceCityMap.get(cityName);
            activity.logMessage("cityCode = " + activity.city);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
