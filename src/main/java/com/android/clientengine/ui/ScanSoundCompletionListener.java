/*
 * Seeks the finished player back to position 0 each time playback completes, ready for the scan
 * sound to play again.
 */
package com.android.clientengine.ui;

import android.media.MediaPlayer;

class ScanSoundCompletionListener implements MediaPlayer.OnCompletionListener {
	final ScanActivity activity;
	
	ScanSoundCompletionListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
	

}
