/*
 * Dialog button handler for the city list whose onClick has an empty body, so pressing the button
 * runs no code of its own.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final CityListActivity.CityItemClickListener owner;

    EmptyDialogClickListener(CityListActivity.CityItemClickListener cityItemClickListener) {
        this.owner = cityItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
