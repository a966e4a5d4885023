/*
 * Click handler on the recharge result screen that opens PhoneRechargeHistoryActivity and then
 * finishes the result screen.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class OpenHistoryAndFinishListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeResultActivity activity;
    
    OpenHistoryAndFinishListener(PhoneRechargeResultActivity phonerechargeresultactivity)
    {
        activity = phonerechargeresultactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openActivity(PhoneRechargeHistoryActivity.class);
        activity.finish();
    }
}
