/*
 * Keeps the purchase count field in range and updates the total price as the user types. An empty
 * field or a value below 1 is reset to 1, and text longer than three characters is cut to three.
 * Otherwise the count is stored in the activity and multiplied by 69. The minus button is greyed
 * at 1 and switched to its selector above 1.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.text.Editable;
import android.text.TextWatcher;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.Utils;

class QuantityTextWatcher implements TextWatcher {

    final ApplyMenuActivity activity;

     QuantityTextWatcher(ApplyMenuActivity value) {
        this.activity = value;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText inside onTextChanged fires this watcher again. The re-entered call sees "1" and
        // falls through to the price update, giving 69.
        if (activity.countEdit.getText().toString() == null || activity.countEdit.getText().toString().equals("")) {
            activity.countEdit.setText("1");
            activity.minusButton.setBackgroundResource(R.color.light_gray);
            activity.countEdit.setSelection(activity.countEdit.getText().toString().length());
        } else {
            String temp = activity.countEdit.getText().toString().trim();
            // For example, typing a fourth digit into 999 gives "9999", which is cut back to
            // "999". The re-entered call then prices it at 999 * 69 = 68931.
            if (temp.length() > 3) {
                activity.countEdit.setText(temp.substring(0, 3) + "");
                activity.countEdit.setSelection(activity.countEdit.getText().toString().length());
                Utils.showToast(activity, "购买的数目不能超过999!");
                return;
            }
            activity.count = Integer.parseInt(temp);
            // This is reached by inputs such as "0" or "00", which parse to a value below 1.
            if (activity.count < 1) {
                activity.countEdit.setText("1");
                activity.minusButton.setBackgroundResource(R.color.light_gray);
                activity.countEdit.setSelection(activity.countEdit.getText().toString().length());
                return;
            }
            if (activity.count > 1) {
                activity.minusButton.setBackgroundResource(R.drawable.apply_goods_count_selector);
            }
            // The total uses integer arithmetic with a fixed ".00" suffix, so a count of 3 shows
            // 207.00.
            int totalPrice = activity.count * 69;
            activity.totalPriceView.setText("￥" + totalPrice + "" + ".00");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
