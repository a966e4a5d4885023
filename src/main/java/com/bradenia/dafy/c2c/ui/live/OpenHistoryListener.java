/*
 * Click handler that opens PhoneRechargeHistoryActivity from the recharge screen without finishing
 * the recharge screen.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class OpenHistoryListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    OpenHistoryListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openActivity(PhoneRechargeHistoryActivity.class);
    }
}
