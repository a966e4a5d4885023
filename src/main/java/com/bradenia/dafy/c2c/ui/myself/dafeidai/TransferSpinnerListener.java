/*
 * Stores the spinner choice on the activity's discount field as a one-based decimal string, so
 * position 0 gives "1" and position 4 gives "5".
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.view.View;
import android.widget.AdapterView;

class TransferSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TransferZhaiQuanActivity activity;

    TransferSpinnerListener(TransferZhaiQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.discount = (1 + position) + "";
    }

    /**
     * When the selection is cleared, discount keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
