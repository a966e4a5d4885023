package com.android.clientengine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.clientengine.ClientApp;
import com.android.clientengine.util.ToastUtils;
import com.android.clientengine.view.MessageDialog;
import com.bradenia.dafy.c2c.R;

/**
 * Base of the engine's native screens: keeps the screen as ClientApp.currentActivity (the engine's
 * helpers take it as their Context), and offers the dialog, intent and panel animation they share.
 */
public class EngineBaseActivity extends Activity {
	public Context context;
	public MessageDialog loadingDialog;
	public Intent intent;
	/** Slides a panel in from the bottom. */
	public Animation slideInAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ClientApp.currentActivity = this;
		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.z2_bottom_in);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ClientApp.currentActivity = this;
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (ClientApp.currentActivity == this) {
			ClientApp.currentActivity = null;
		}
		super.onDestroy();
	}

	/** A short notice at the bottom of the screen. */
	public void showNotice(String msg) {
		ToastUtils.showShortToastAtBottom(context, msg);
	}
}
