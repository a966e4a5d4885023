/*
 * Each timer run lowers delay by 10, passes the new value to onTick and posts message 0 to
 * activity.handler; the run after delay reaches 0 cancels activity.timer. Starting at 1000, that
 * is 100 ticks, from 990 down to 0.
 */
package com.bradenia.dafy.c2c.ui.financing;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

          /**
           * Must stay a multiple of 10, or the decrement steps past 0 and the cancel branch is
           * never reached.
           */
          int delay = 1000;

          final DaFeiBaoActivity activity;

          CountdownTimerTask(DaFeiBaoActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void run() {
                    if (delay == 0) {
                              activity.timer.cancel();
                    } else {
                              delay -= 10;
                              activity.onTick(delay);
                              activity.handler.sendEmptyMessage(0);
                    }
          }
}
