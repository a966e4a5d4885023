/*
 * Rewinds the beep player to the start whenever playback completes, so the next start plays the
 * whole sound.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

	final ScanActivity activity;

	RewindOnCompletionListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
