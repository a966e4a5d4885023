/*
 * Mirrors the typed red-packet amount into the activity's pay-money label while the amount field
 * has focus, showing the formatted value followed by 元, or zero for input that is blank,
 * non-positive or not a whole number.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.util.Utils;

class RedPacketAmountWatcher extends EditTextWatcher
{
    final CreateRedPacketsActivity activity;
    RedPacketAmountWatcher(CreateRedPacketsActivity activity,EditText view, View clearBtn, InputType type)
    {
        super(view, clearBtn, type);
        this.activity=activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        super.onTextChanged(s, start, before, count);
        // The label is updated only while moneyInput has focus; the base class is notified above
        // either way.
        if(activity.moneyInput.isFocused())
        {
            String str = s.toString().trim();
            if(TextUtils.isEmpty(str))
            {
                activity.payMoneyView.setText(Utils.formatMoney(0L) + "元");
                return;
            }
            
            try
            {
                // Only whole numbers parse: "12.5", "abc" or values beyond the long range throw
                // and show zero, while "-3" parses but fails the v > 0 check.
                Long v = Long.valueOf(str);
                if(v > 0)
                {
                    activity.payMoneyView.setText(Utils.formatMoney(v) + "元");
                }
                else
                {
                    activity.payMoneyView.setText(Utils.formatMoney(0L) + "元");
                }
            }
            catch(Exception ignored)
            {
                activity.payMoneyView.setText(Utils.formatMoney(0L) + "元");
            }
        }
    }

    /**
     * Left empty without calling super, so the base class's afterTextChanged handling does not
     * run.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
