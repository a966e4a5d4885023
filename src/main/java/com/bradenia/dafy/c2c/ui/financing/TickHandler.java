/*
 * Receives the ticks posted by CountdownTimerTask and, for message 0 only, calls
 * refreshDisplay(false) on the thread whose looper this handler uses, not on the timer thread.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.os.Handler;
import android.os.Message;

/**
 * 类功能描述：页面倒计时的handler
 */
class TickHandler extends Handler {

          final DaFeiBaoActivity activity;

          TickHandler(DaFeiBaoActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                              activity.refreshDisplay(false);
                    }
          }
}
