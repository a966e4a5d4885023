/*
 * Unbound service (onBind returns null) that, on each creation, starts a new ServiceTimerThread
 * holding a reference to this service. SleepTimerTask is a TimerTask whose run blocks the calling
 * thread for one second.
 */
package com.android.clientengine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.TimerTask;

public class CheckVersionService extends Service {
	/** service 的标记 **/
	private final String tag;


	public CheckVersionService() {
		super();
		tag = "CheckVersionService";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startVersionCheck();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 
	 * 启动定时器线程
	 * 
	 */
	private void startVersionCheck() {
		ServiceTimerThread sTimer = new ServiceTimerThread(this);
		sTimer.start();
	}

	/**
	 * 
	 * 休眠一秒的定时任务
	 * 
	 */
	class SleepTimerTask extends TimerTask {
		@Override
		public void run() {
			SystemClock.sleep(1000);
		}
	}
}
