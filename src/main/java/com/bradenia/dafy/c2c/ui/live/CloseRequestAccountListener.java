/*
 * Click listener that closes the account-request screen by finishing the RequestAccoutActivity it
 * was built with.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class CloseRequestAccountListener
    implements android.view.View.OnClickListener
{
    final RequestAccoutActivity activity;
    
    CloseRequestAccountListener(RequestAccoutActivity requestaccoutactivity)
    {
        activity = requestaccoutactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
