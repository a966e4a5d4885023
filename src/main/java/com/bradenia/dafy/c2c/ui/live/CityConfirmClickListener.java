/*
 * Handles the confirm button of a city-choice dialog. Unless the owning activity's productId is 1,
 * it opens RequestAccoutActivity and closes the city list. The new screen gets the chosen city's
 * code, parent code and name, plus the activity's itemName, as extras.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.bradenia.dafy.c2c.bean.CityBean;

class CityConfirmClickListener implements DialogInterface.OnClickListener {
    final CityListActivity.CityItemClickListener owner;
    /**
     * These values are captured when the dialog is built and read only when the button is pressed.
     */
    private final String cityCode;
    private final String parentCode;
    private final CityBean city;

    CityConfirmClickListener(CityListActivity.CityItemClickListener cityItemClickListener, String value, String value1, CityBean value2) {
        this.owner = cityItemClickListener;
        this.cityCode = value;
        this.parentCode = value1;
        this.city = value2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With productId 1 this handler starts nothing.
        if (1 != owner.activity.productId) {
            Intent intent = new Intent(owner.activity,
                    RequestAccoutActivity.class);
            intent.putExtra("CityCode", cityCode);
            intent.putExtra("ParentCode", parentCode);
            intent.putExtra("item", owner.activity.itemName);
            intent.putExtra("CityName", city.getCityName());
            Log.i("item", "item" + owner.activity.itemName);
            owner.activity.startActivity(intent);
            // Calling finish() after startActivity takes the city list off the back stack, so Back
            // from the next screen does not return to it.
            owner.activity.finish();

        }
    }
}
