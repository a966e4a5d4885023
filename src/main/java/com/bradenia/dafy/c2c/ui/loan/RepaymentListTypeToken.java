/*
 * Subclasses Gson's TypeToken so that getType yields List<RepaymentBean>, the type
 * RepaymentListCallback parses the decoded DATA into.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.bean.RepaymentBean;

import java.util.List;

class RepaymentListTypeToken extends com.google.gson.reflect.TypeToken<List<RepaymentBean>> {

    final RepaymentListCallback callback;

    RepaymentListTypeToken(final RepaymentListCallback callback) {
        super();
        this.callback = callback;
    }
}
