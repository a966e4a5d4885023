/*
 * Thread tied to one CheckVersionService whose run creates a java.util.Timer, which starts its own
 * background thread.
 */
package com.android.clientengine.service;

import java.util.Timer;

/**
 * 
 * 创建定时器的线程
 * 
 *
 */
class ServiceTimerThread extends Thread {
	final CheckVersionService service;

	ServiceTimerThread(CheckVersionService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		Timer timer = new Timer();
	}
}
