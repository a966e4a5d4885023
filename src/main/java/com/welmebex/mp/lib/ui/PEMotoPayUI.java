/*
 * Activity whose PayBaseActivity hooks and click handler are all empty, so it adds no behavior of
 * its own.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;

public class PEMotoPayUI extends PayBaseActivity {

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initParams() {
		
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initHeader() {
	}

	@Override
	protected void initListeners() {
	}

}
