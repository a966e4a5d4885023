/*
 * Reacts to the profit switch: it saves the choice through C2cApp.setShowTotalProfit and passes it
 * to the activity via toggleNetYield(isChecked, true). It then swaps which net-yield texts are
 * visible, each with a matching animation.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.view.View;
import android.widget.CompoundButton;

import com.bradenia.dafy.c2c.C2cApp;

/**
 * 类功能描述：预期收益的隐藏和显示的监听
 */
class ProfitToggleListener implements CompoundButton.OnCheckedChangeListener {

          final DaFeiBaoActivity activity;

          ProfitToggleListener(DaFeiBaoActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    C2cApp.setShowTotalProfit(isChecked);
                    activity.toggleNetYield(isChecked, true);
                    // Checked shows netYieldText with fadeInAnim and hides the top and bottom
                    // texts with their out animations; unchecked reverses all three.
                    activity.netYieldText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    activity.netYieldText.startAnimation(isChecked ? activity.fadeInAnim : activity.fadeOutAnim);
                    activity.netYieldTopText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    activity.netYieldTopText.startAnimation(isChecked ? activity.topOutAnim : activity.topInAnim);

                    activity.netYieldBottomText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    activity.netYieldBottomText.startAnimation(isChecked ? activity.bottomOutAnim : activity.bottomInAnim);
          }
}
