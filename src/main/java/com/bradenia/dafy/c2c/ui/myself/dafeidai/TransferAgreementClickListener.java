/*
 * Opens the agreement screen for one transfer row when its view is clicked, passing that row's
 * agreement URL and id to DafyAgreementActivity through the adapter's activity.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.dafyloan.DafyAgreementActivity;

class TransferAgreementClickListener implements View.OnClickListener {
    final TransferZhaiQuanActivity.TransferAdapter adapter;
    private final TransferZhaiQuanActivity.TransferItem item;

    TransferAgreementClickListener(TransferZhaiQuanActivity.TransferAdapter transferAdapter, TransferZhaiQuanActivity.TransferItem item) {
        this.adapter = transferAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getActivity(), DafyAgreementActivity.class);
        adapter.getActivity().logMessage("daFeiBaoBean.xieyi" + item.agreementUrl);
        intent.putExtra("strAgreementUrl", item.agreementUrl);
        // Appending an empty string sends the id as a String extra, so the receiving screen must
        // read it as a string.
        intent.putExtra("id", item.id + "");
        // The lender extra is the same fixed value for every row.
        intent.putExtra("lender", "20");
        adapter.getActivity().startActivity(intent);
    }
}
