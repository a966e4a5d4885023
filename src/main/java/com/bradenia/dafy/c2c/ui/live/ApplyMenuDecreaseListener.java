/*
 * Click handler for a minus button. It lowers the activity's count by one, never below 1, and
 * rewrites countEdit with the new value.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.R;

class ApplyMenuDecreaseListener
    implements android.view.View.OnClickListener
{
    final ApplyMenuActivity activity;
    
    ApplyMenuDecreaseListener(ApplyMenuActivity applymenuactivity)
    {
        activity = applymenuactivity;
    }

    @Override
    public void onClick(View view)
    {
        // the count is about to reach its minimum of 1
        if(activity.count == 2)
            activity.minusButton.setBackgroundResource(R.color.light_gray);
        // At a count of 1 the click does nothing. From 2 the count drops to 1, and the button was
        // greyed just above.
        if(activity.count != 1)
        {
        	activity.count--;
            activity.countEdit.setText((new StringBuilder(String.valueOf(activity.count))).toString());
            // Moves the cursor to the end of the new text.
            activity.countEdit.setSelection(activity.countEdit.getText().toString().length());
        }
    }
}
