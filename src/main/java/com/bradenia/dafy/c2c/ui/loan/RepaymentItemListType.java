/*
 * Gson type token that captures List<RepaymentItemBean>, so BillDetailsCallback can parse the bill
 * list with its element type kept.
 */
package com.bradenia.dafy.c2c.ui.loan;

import com.google.gson.reflect.TypeToken;
import com.bradenia.dafy.c2c.bean.RepaymentItemBean;

import java.util.List;

class RepaymentItemListType extends TypeToken<List<RepaymentItemBean>>
{
  final BillDetailsCallback callback;

  RepaymentItemListType(BillDetailsCallback billdetailscallback)
  {
    super();
    callback = billdetailscallback;
  }
}
