package com.bradenia.dafy.c2c.ui.live;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * Confirm button of a MessageDialog. It dismisses the dialog, then calls the activity's
 * pickContact.
 */
class DialogConfirmListener extends MessageDialog.ButtonClickListener
{
    final PhoneRechargeActivity activity;
    
    DialogConfirmListener(PhoneRechargeActivity phonerechargeactivity)
    {
        super();
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(MessageDialog messagedialog)
    {
        messagedialog.dismiss();
        activity.pickContact();
    }
}
