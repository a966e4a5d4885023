/*
 * Stand-in for Umeng update (com.umeng.update), which no registry serves. Status 0: a newer
 * version, 1: none, 2: not on Wi-Fi (when only Wi-Fi is allowed), 3: timeout.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
