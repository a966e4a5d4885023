package com.android.clientengine.ui;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.clientengine.activity.EngineBaseActivity;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.view.MessageDialog;
import com.bradenia.dafy.c2c.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.decoding.InactivityTimer;
import com.google.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a code for the page that called richScan(): the decoded text and its format go back to the
 * page through callbackRichScan, and the screen closes. A code without text asks to scan again;
 * without a camera the screen can only be closed.
 */
public class ScanActivity extends EngineBaseActivity implements SurfaceHolder.Callback {
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float beepVolume = 0.1F;
	public CaptureActivityHandler captureHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.z2_activity_scan);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		decodeFormats = null;
		characterSet = null;

		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		playBeep = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		initBeepSound();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			showMessageDialog("无法打开摄像头，请检查摄像头权限", false);
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** A new preview started: the viewfinder is drawn again. */
	public void loadAnimations() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * A code was decoded: its text and format go to the page.
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSound();
		String resultString = result.getText();
		if (TextUtils.isEmpty(resultString)) {
			showMessageDialog("未能识别二维码内容，请重新扫描", true);
			return;
		}
		JsBridgeApplication.getInstance(null, null).callbackRichScan(resultString, result.getBarcodeFormat().toString());
		finish();
	}

	/**
	 * A notice whose cancel button closes the screen; with retry, its confirm button scans again.
	 */
	private void showMessageDialog(String message, boolean retry) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		loadingDialog = new MessageDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setTitleText("提示").setMessageText(message);
		if (retry) {
			loadingDialog.setCancelButton("取消", new ScanDialogListener(this))
					.setConfirmButton("重新扫描", new ScanRetryDialogListener(this));
		} else {
			loadingDialog.setConfirmButton("确定", new ScanDialogListener(this));
		}
		loadingDialog.show();
	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new ScanSoundCompletionListener(this));

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(beepVolume, beepVolume);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSound() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
}
