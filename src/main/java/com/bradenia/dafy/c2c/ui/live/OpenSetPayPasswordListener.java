/*
 * Click handler that starts SetPayPasswordActivity from the recharge screen, using the activity's
 * context.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

class OpenSetPayPasswordListener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    OpenSetPayPasswordListener(PhoneRechargeActivity phonerechargeactivity)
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
