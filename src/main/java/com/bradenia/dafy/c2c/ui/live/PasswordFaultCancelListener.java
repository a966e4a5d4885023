package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

/**
 * Only closes the fault dialog, unlike CancelRechargeListener, which also calls showPasswordDialog.
 */
class PasswordFaultCancelListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    PasswordFaultCancelListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.faultDialog.cancel();
    }
}
