package com.android.clientengine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows an opened push notification: every value of the push extras.
 */
public class NotificationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		TextView text = new TextView(this);
		if (extras != null) {
			StringBuilder lines = new StringBuilder();
			for (String key : extras.keySet()) {
				lines.append(key).append(": ").append(extras.get(key)).append('\n');
			}
			text.setText(lines);
		}
		setContentView(text);
	}
}
