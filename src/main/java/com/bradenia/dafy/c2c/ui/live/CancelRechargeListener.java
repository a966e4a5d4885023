package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

/**
 * Closes the fault dialog, then runs the same showPasswordDialog step as a valid submit.
 */
class CancelRechargeListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    CancelRechargeListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.faultDialog.cancel();
        activity.showPasswordDialog();
    }
}
