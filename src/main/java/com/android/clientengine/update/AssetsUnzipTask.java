/*
 * Copies the bundled assets.zip into the app's files directory and retries once per second until
 * FileUtils reports success. It then extracts the zip into files/data/ and sends message 102,
 * which makes ProgressHandler initialise the JS bridge from data/config.json.
 */
package com.android.clientengine.update;

import android.os.SystemClock;

import com.android.clientengine.ClientApp;
import com.android.clientengine.util.FileUtils;
import com.android.clientengine.util.ZipExtractor;

class AssetsUnzipTask implements Runnable {

	@Override
	public void run() {
		while (true) {
			/* We try till success */
			if (FileUtils.copyAssetToFile(ClientApp.currentActivity,
					"assets.zip", ClientApp.currentActivity.getFilesDir()
							.toString() + "/" + "assets.zip")) {
				break;
			};
			SystemClock.sleep(1000);
		}

		// Unzip assets
		ZipExtractor.extract(ClientApp.currentActivity
				.getFilesDir().toString()
				+ "/" + "assets.zip", ClientApp.currentActivity
				.getFilesDir().toString() + "/data/", ClientApp.currentActivity, "34");
		CheckVersionController.progressHandler.sendEmptyMessage(102);

	}
}
