/*
 * Handles a tap on a transfer row's transfer control by calling a static method of the hosting
 * activity with that activity, the row's amount divided by 100, and the row's match relation id.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.view.View;

class TransferClickListener implements View.OnClickListener {
    final TransferZhaiQuanActivity.TransferAdapter adapter;
    private final TransferZhaiQuanActivity.TransferItem item;

    TransferClickListener(TransferZhaiQuanActivity.TransferAdapter transferAdapter, TransferZhaiQuanActivity.TransferItem item) {
        this.adapter = transferAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TransferZhaiQuanActivity.access$1900(adapter.getActivity(), item.amount / 100, item.matchRelationId);
    }
}
