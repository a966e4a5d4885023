/*
 * Opens DafyAgreementActivity for one InvestBean row when its view is clicked. The adapter
 * supplies the activity that launches it and logs, and the bean supplies the agreement URL and the
 * id sent as extras.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.dafyloan.DafyAgreementActivity;

class AgreementClickListener implements View.OnClickListener {

    private final MyInvestActivity.InvestBean item;
    final MyInvestActivity.InvestAdapter adapter;

    AgreementClickListener(MyInvestActivity.InvestAdapter adapter, MyInvestActivity.InvestBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // adapter.activity is both the Context for the Intent and the activity that starts it, so
        // the adapter must hold a live activity.
        Intent intent = new Intent(adapter.activity, DafyAgreementActivity.class);
        adapter.activity.logMessage("daFeiBaoBean.xieyi" + item.agreement);
        intent.putExtra("strAgreementUrl", item.agreement);
        // The id is item.id as a decimal string, so 1024 becomes "1024". "lender" is always
        // "10".
        intent.putExtra("id", item.id + "");
        intent.putExtra("lender", "10");
        adapter.activity.startActivity(intent);
    }

}
