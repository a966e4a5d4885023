/*
 * Click handler that opens InviteRewardActivity through the owning DafyDaiFanceActivity's
 * openActivity, holding only that activity reference between clicks.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;

import com.bradenia.dafy.c2c.ui.myself.dafeidai.InviteRewardActivity;

class InviteRewardClickListener implements View.OnClickListener {
    final DafyDaiFanceActivity activity;

    InviteRewardClickListener(DafyDaiFanceActivity activity) {
        this.activity = activity;
    }

    /**
     * 邀请奖励
     */
    @Override
    public void onClick(View v) {
        activity.openActivity(InviteRewardActivity.class);
    }
}
