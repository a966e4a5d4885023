/*
 * Returns the tapped list position to the activity that started the side list, then closes the
 * list.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SideItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SideListUI mSideListUI;

    SideItemClickListener(SideListUI sidelistui)
    {
        mSideListUI = sidelistui;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Reuses the intent this screen was started with, so its original extras go back along
        // with "position".
        Intent intent = mSideListUI.getIntent();
        intent.putExtra("position", i);
        // Result code 102 is what the caller has to check for to read the position.
        mSideListUI.setResult(102, intent);
        mSideListUI.finish();
    }
}
