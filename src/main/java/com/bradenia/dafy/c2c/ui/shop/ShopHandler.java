/*
 * Runs ShopActivity's delayed menu steps on the thread that created the handler. Message 1, posted
 * by hideLeftMenu, shows and fades in the left arrow. Message 2, posted by showLeftMenu,
 * re-enables the menu controls, and other codes are ignored.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShopHandler extends Handler {
    final ShopActivity activity;

    ShopHandler(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.leftArrow.setVisibility(View.VISIBLE);
                activity.leftArrow.startAnimation(ShopActivity.fadeInAnimation);
                break;
            case 2:
                activity.setControlsEnabled(true);
                break;
            default:
        }
    }
}
