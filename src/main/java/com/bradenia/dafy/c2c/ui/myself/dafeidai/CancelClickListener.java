/*
 * Handles a tap on a transfer row's cancel control by logging it and asking the hosting activity,
 * reached through the adapter, to show its cancel dialog for that row's assignment id and match
 * relation id.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final TransferZhaiQuanActivity.TransferAdapter adapter;
    private final TransferZhaiQuanActivity.TransferItem item;

    CancelClickListener(TransferZhaiQuanActivity.TransferAdapter transferAdapter, TransferZhaiQuanActivity.TransferItem item) {
        this.adapter = transferAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.getActivity().logMessage("点击取消！！");
        adapter.getActivity().showCancelTransferDialog(item.assignmentId, item.matchRelationId);
    }
}
