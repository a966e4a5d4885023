/*
 * Listener for the payment password dialog. Back and cancel just close it, while confirm hashes
 * the entered password with MD5 and passes only the hash to submitRecharge.
 */
package com.bradenia.dafy.c2c.ui.live;

import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.util.Md5Util;

class PayPasswordListener
    implements PasswordDialog.PasswordDialogListener
{
    final PhoneRechargeActivity activity;
    
    PayPasswordListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onBack(PasswordDialog passworddialog)
    {
        passworddialog.cancel();
    }

    @Override
    public void onCancel(PasswordDialog passworddialog)
    {
        passworddialog.cancel();
    }

    @Override
    public void onConfirm(String s, PasswordDialog passworddialog)
    {
        String s1 = Md5Util.md5(s);
        // A null hash shows a toast and returns without closing the dialog, so the dialog stays up
        // for another try.
        if(s1 == null)
        {
            activity.showToast("\u652F\u4ED8\u5BC6\u7801\u52A0\u5BC6\u5F02\u5E38");
            return;
        } else
        {
            // The dialog is closed before the recharge request starts.
            passworddialog.cancel();
            activity.submitRecharge(s1);
            return;
        }
    }
}
