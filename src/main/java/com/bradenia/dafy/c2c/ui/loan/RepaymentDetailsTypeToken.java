/*
 * Subclasses Gson's TypeToken so that getType returns the full List<RepaymentDeatilsBean> type
 * that handleResult parses into.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.bradenia.dafy.c2c.bean.RepaymentDeatilsBean;

import java.util.List;

class RepaymentDetailsTypeToken extends com.google.gson.reflect.TypeToken<List<RepaymentDeatilsBean>> {

    final RepaymentDetailsActivity activity;

    RepaymentDetailsTypeToken(final RepaymentDetailsActivity aty) {
        super();
        this.activity = aty;
    }
}
