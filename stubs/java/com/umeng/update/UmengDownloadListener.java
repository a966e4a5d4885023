/*
 * Stand-in for Umeng update (com.umeng.update), which no registry serves. OnDownloadEnd result
 * 1 means the APK was downloaded (file is its path); 0 means it failed.
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
