package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

/**
 * Only closes the fault dialog, unlike CancelRechargeListener, which also calls showPasswordDialog.
 */
class DismissDialogListener2
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    DismissDialogListener2(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.faultDialog.cancel();
    }
}
