package com.bradenia.dafy.c2c.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听：系统关闭对话框的广播（reason 为 homekey / recentapps）
 */
public class HomeKeyWatcher {

	/** Home键回调 */
	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private final Context context;
	private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private OnHomePressedListener listener;
	private HomeKeyReceiver receiver;

	public HomeKeyWatcher(Context context) {
		this.context = context;
	}

	public void setListener(OnHomePressedListener listener) {
		this.listener = listener;
		this.receiver = new HomeKeyReceiver();
	}

	/** 开始监听 */
	public void startWatch() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	/** 停止监听 */
	public void stopWatch() {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException notRegistered) {
				// startWatch was not called
			}
		}
	}

	class HomeKeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			if (reason == null || listener == null) {
				return;
			}
			if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
				listener.onHomePressed();
			} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
				listener.onHomeLongPressed();
			}
		}
	}
}
