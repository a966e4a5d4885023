/*
 * Turns a payment-type message into activity.payFlag, then requests the pay result for
 * activity.pendingProductId with that flag.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.os.Handler;
import android.os.Message;

/**
 * 类功能描述：付款方式选择的handler
 */
class PayTypeHandler extends Handler {

          final DaFeiBaoBuyActivity activity;

          PayTypeHandler(DaFeiBaoBuyActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void handleMessage(Message msg) {
                    // A what of 1, 2, 4 or 5 sets payFlag to the same digit as a string; any other
                    // value keeps the previous flag, and requestPayResult is still called.
                    switch (msg.what) {
                              case 1:
                                        activity.payFlag = "1";
                                        break;
                              case 2:
                                        activity.payFlag = "2";
                                        break;
                              case 4:
                                        activity.payFlag = "4";
                                        break;
                              case 5:
                                        activity.payFlag = "5";
                                        break;
                              default:
                                        break;
                    }
                    // Example: what 4 leads to requestPayResult(pendingProductId, "4").
                    activity.requestPayResult(activity.pendingProductId, activity.payFlag);
          }
}
