/*
 * Click handler for the 50 tile. It stores "50" in selectedAmount, which getSelectedAmount later
 * maps to a price, and highlights its own tile while resetting the 30 and 100 tiles, so one tile
 * looks selected.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.R;

class SelectAmount50Listener
    implements android.view.View.OnClickListener
{
    final PhoneRechargeActivity activity;
    
    SelectAmount50Listener(PhoneRechargeActivity phonerechargeactivity)
    {
        activity = phonerechargeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.selectedAmount = "50";
        activity.amountFiveLayout.setBackgroundResource(R.drawable.phone_recharge_amount_selected);
        activity.amountThreeLayout.setBackgroundResource(R.drawable.phone_recharge_amount_normal);
        activity.amountTenLayout.setBackgroundResource(R.drawable.phone_recharge_amount_normal);
    }
}
