/*
 * Click listener that closes the recharge result screen by finishing the
 * PhoneRechargeResultActivity it holds.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class FinishResultListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeResultActivity activity;
    
    FinishResultListener(PhoneRechargeResultActivity phonerechargeresultactivity)
    {
        activity = phonerechargeresultactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
