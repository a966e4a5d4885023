/*
 * Relays text edits to DaFeiBaoBuyActivity. Each call to onTextChanged logs the current contents
 * of the activity's orderNoEdit field. It then asks preparePayParams whether payment may start
 * and, if so, calls startPay. The other two TextWatcher hooks are empty, so only onTextChanged has
 * any effect, and all state this watcher reads belongs to the activity.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class AmountTextWatcher implements TextWatcher {

          final DaFeiBaoBuyActivity activity;

          AmountTextWatcher(DaFeiBaoBuyActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void afterTextChanged(Editable arg0) {

          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
                    Log.i("addTextChangedListener", "etOid.getText().toString()"
                              + activity.orderNoEdit.getText().toString());
                    // This runs on every edit. startPay() runs only when preparePayParams()
                    // returns true.
                    if (activity.preparePayParams()) {
                              activity.startPay();
                    }
          }
}
