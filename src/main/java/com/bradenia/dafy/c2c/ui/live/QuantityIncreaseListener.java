/*
 * Click listener that raises ApplyMenuActivity's count by one, up to 999, and writes it back into
 * the count field with the cursor at the end.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.R;

/**
 * ApplyMenuActivity. 数量增加按钮监听器
 *
 */
class QuantityIncreaseListener implements View.OnClickListener {

	final ApplyMenuActivity activity;

	QuantityIncreaseListener(ApplyMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.count >= 999) {
			return;
		}
		// Moving up from 1, for example to 2, sets the minus button's background to its selector.
		if (activity.count == 1) {
			activity.minusButton.setBackgroundResource(R.drawable.apply_goods_count_selector);
		}
		activity.count++;
		activity.countEdit.setText("" + activity.count);
		activity.countEdit.setSelection(activity.countEdit.getText().toString().length());
	}
}
