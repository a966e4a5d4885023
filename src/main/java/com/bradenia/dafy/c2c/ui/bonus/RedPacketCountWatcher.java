/*
 * Keeps the hint of moneyInput on CreateRedPacketsActivity in step with the packet count being
 * typed. An empty or zero count clears the hint, and a count of one or more shows that count as
 * the minimum amount in yuan.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;

class RedPacketCountWatcher
	extends EditTextWatcher
{
	final CreateRedPacketsActivity activity;

	RedPacketCountWatcher(CreateRedPacketsActivity createActivity, EditText editText, View clearView, InputType inputType)
	{
		super(editText, clearView, inputType);
		activity = createActivity;
	}
	
	@Override
	public void onTextChanged(CharSequence p_amount, int start, int before, int count)
	{
		super.onTextChanged(p_amount, start, before, count);
		String strAmount = p_amount.toString().trim();
		if(!TextUtils.isEmpty(strAmount))
		{
			try
			{
				Integer intAmount = Integer.valueOf(strAmount);
				if (intAmount.intValue() == 0)
				{
					 activity.moneyInput.setHint("");
				}
				else if (intAmount >= 1)
				{
					 // A count of 5 gives the hint 最低金额5元. The 1L factor makes the product a long
					 // before it is joined to the text.
					 activity.moneyInput.setHint("最低金额" + intAmount * 1L + "元");
				}
			}
			catch(NumberFormatException e) 
			{
				// Text that does not parse as an int, such as 2.5, leaves the hint as it was.
				return;
			}
		} 
		else
		{
			activity.moneyInput.setHint("");
		}
	}
}
