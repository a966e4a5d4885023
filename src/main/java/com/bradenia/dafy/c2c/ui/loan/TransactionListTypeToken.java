/*
 * Subclasses Gson's TypeToken so that getType yields List<LoanDetailsBean>, which
 * TransactionListCallback uses to parse the decoded DATA.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.bean.LoanDetailsBean;

import java.util.List;

class TransactionListTypeToken extends com.google.gson.reflect.TypeToken<List<LoanDetailsBean>> {

    final TransactionListCallback callback;

    TransactionListTypeToken(final TransactionListCallback callback) {

        super();
        this.callback = callback;

    }
}
