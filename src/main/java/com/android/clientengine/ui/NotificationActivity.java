package com.android.clientengine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

/**
 * Shows an opened push notification: its title and text, from the push extras.
 */
public class NotificationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		TextView text = new TextView(this);
		if (extras != null) {
			text.setText(extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) + "\n"
					+ extras.getString(JPushInterface.EXTRA_ALERT));
		}
		setContentView(text);
	}
}
