/*
 * Scans a merchant QR code with the camera. A result of the form "merchantId,signature" is stored
 * in app.o2oPay together with the scan image, and ScanResultActivity is opened. The camera opens
 * only once a preview surface exists: onResume either opens it directly or registers for
 * surfaceCreated, which sets hasSurface and calls initCamera. initCamera then builds the
 * CaptureActivityHandler that runs decoding. handleDecode receives each result, and a result that
 * does not split into two parts shows a dialog offering to finish or rescan. onStop and onDestroy
 * stop the handler and close the camera driver.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.view.ViewfinderView;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.O2OPayBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.io.IOException;
import java.util.Vector;

/**
 * 线下支付：扫描二维码
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback {

	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; keeps the camera from being opened twice
	 * for the same surface.
	 */
	private boolean hasSurface;
	/**
	 * Only ever null in this class, and passed as-is to CaptureActivityHandler.
	 */
	private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
	private String characterSet;
	private com.google.zxing.decoding.InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Set in onResume from the ringer mode; when false, no MediaPlayer is built and no beep plays.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private static final long vibrateDuration = 200L;
	/**
	 * Read by RestartScanListener. It is null until initCamera succeeds, and set back to null by
	 * onStop and onDestroy.
	 */
	public com.google.zxing.decoding.CaptureActivityHandler captureHandler;
	private static final float beepVolume = 0.1F;

	@Override
	@SuppressLint("NewApi")
	protected void initView2() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_scan);
		this.setTitle("扫码支付");
		this.titleBar.getTitleText().setTextColor(this.getResources().getColor(R.color.scan_title_color));
		this.viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	@Override
	protected void loadData() {
		// init runs here so the later CameraManager.get() calls in initCamera, onStop and
		// onDestroy have an instance.
		com.google.zxing.camera.CameraManager.init(context);
		this.hasSurface = false;
		this.inactivityTimer = new com.google.zxing.decoding.InactivityTimer(this);
		registerListeners();
	}

	@Override
	protected void registerListeners() {

	}

	@Override
	protected void refreshData() {

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening the driver throws an IOException or a RuntimeException, no capture handler is
		// created and scanning stays idle.
		try {
			com.google.zxing.camera.CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Built only when absent; onStop clears it, so the next camera open builds a new one.
		if (captureHandler == null) {
			captureHandler = new com.google.zxing.decoding.CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag limits initCamera to one call per surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; the camera itself is released in onStop and onDestroy.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public void loadAnimations() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Built at most once per activity, and skipped entirely when playBeep is false.
		if (playBeep && mediaPlayer == null) {
			// Ties the volume keys to the music stream while this screen is shown, the same stream
			// the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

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

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for vibrateDuration, which is 200 ms.
			vibrator.vibrate(vibrateDuration);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// Until the surface exists, camera setup waits for surfaceCreated through this
			// callback.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;

		AudioManager audsb = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than 2 turns the beep off; vibration is still enabled below.
		if (audsb.getRingerMode() != 2) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 离开时放开相机；回来时预览重新创建，surfaceCreated 再打开它 */
	@Override
	protected void onStop() {
		super.onStop();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		com.google.zxing.camera.CameraManager.get().closeDriver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Shuts the timer down here as well; stopInactivityTimerAndBeep may already have shut it
		// down after a successful scan.
		inactivityTimer.shutdown();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		com.google.zxing.camera.CameraManager.get().closeDriver();
	}

	private void stopInactivityTimerAndBeep() {
		// Reports activity and then shuts the timer down, because the screen leaves right after a
		// successful scan.
		inactivityTimer.onActivity();
		inactivityTimer.shutdown();
		playBeepAndVibrate();
	}

	/**
	 * 解析扫描结果
	 */
	public void handleDecode(com.google.zxing.Result result, Bitmap barcode) {
		String resultString = result.toString();
		// An empty result does nothing: no dialog is shown and decoding is not restarted here.
		if (!TextUtils.isEmpty(resultString)) {
			this.logMessage("scanResult=" + resultString);
			// For example, "M001,abc" gives two parts. "M001", "a,b,c" and "M001," (split drops
			// the trailing empty part) all show the error dialog.
			String[] parts = resultString.split(",");
			if (parts.length != 2) {
				showErrorDialog("扫描的二维码不支持，请您扫描本应用合作商家提供的二维码");
			} else {
				String merchantId = parts[0];
				String signature = parts[1];

				if (merchantId != null && signature != null) {
					this.stopInactivityTimerAndBeep();

					// 记录需要传递的数据
					if (merchantId != null && signature != null) {
						// A new O2OPayBean replaces any earlier one; ScanResultActivity reads the
						// bitmap back from it.
						app.o2oPay = new O2OPayBean();
						app.o2oPay.setMerchantId(merchantId);
						app.o2oPay.setScanBitmap(barcode);
					}

					/**
					 * 成功，转向线下支付确认页面
					 */
					Intent intent = new Intent(context, ScanResultActivity.class);
					intent.putExtra("merchantId", merchantId);
					intent.putExtra("signature", signature);
					startActivity(intent);
					finish();
					return;
				}
			}
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new RewindOnCompletionListener(this);

	/**
	 * 扫描错误后的提示
	 */
	public void showErrorDialog(final String message) {
		// Any open dialog is dismissed first so only one is on screen.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

		alertDialog = new MessageDialog(context)
				.setTitleText("提示")
				.setMessage(message)
				.setCancelButton("取消", new FinishOnCancelListener(this))
				.setConfirmButton("重新扫描",
						new RestartScanListener(this));
		// Not cancelable, so the user must choose either finish or rescan.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

}
