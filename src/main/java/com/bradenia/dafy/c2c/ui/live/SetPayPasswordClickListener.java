/*
 * Click handler that starts SetPayPasswordActivity from the recharge screen, doing the same as
 * OpenSetPayPasswordListener.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

class SetPayPasswordClickListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    SetPayPasswordClickListener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.context, SetPayPasswordActivity.class);
        // Tags the intent with the caller's simple class name, "PhoneRechargeActivity", under the
        // visitorClassName extra.
        intent.putExtra("visitorClassName", PhoneRechargeActivity.class.getSimpleName());
        activity.startActivity(intent);
    }
}
