/*
 * Click listener that closes the phone recharge screen by finishing the PhoneRechargeActivity it
 * holds.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class FinishActivityListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    FinishActivityListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
