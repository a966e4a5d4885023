/*
 * Stand-in for the decoding handler of the QR scanner (the zxing "CaptureActivity" glue, not in
 * zxing core, which no registry serves). Only the members the scanner calls. While previewing, a
 * background thread takes frames from CameraManager and decodes them with zxing core
 * (MultiFormatReader); a frame without a code is followed by another one shortly after. A decoded
 * code goes, on the main thread, to the activity's handleDecode(Result, Bitmap), and each new
 * preview asks the activity to redraw its viewfinder: loadAnimations(). The activity is reached
 * by those method names (it is the app's scanner screen).
 */
package com.google.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
	private static final int DECODE_SUCCEEDED = 1;
	private static final int DECODE_FAILED = 2;
	private static final long NEXT_FRAME_DELAY_MS = 300;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final Activity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private State state;

	public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		state = State.SUCCESS;
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (state != State.PREVIEW) {
			return;
		}
		if (message.what == DECODE_SUCCEEDED) {
			state = State.SUCCESS;
			Object[] found = (Object[]) message.obj;
			call("handleDecode", new Class<?>[] { Result.class, Bitmap.class }, found[0], found[1]);
		} else if (message.what == DECODE_FAILED) {
			requestFrame(NEXT_FRAME_DELAY_MS);
		}
	}

	/** Starts looking for a code again after one was found. */
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			requestFrame(0);
			call("loadAnimations", new Class<?>[0]);
		}
	}

	/** Stops decoding and waits for the decode thread to end. */
	public void quitSynchronously() {
		state = State.DONE;
		decodeHandler.removeCallbacksAndMessages(null);
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void requestFrame(long delay) {
		decodeHandler.postDelayed(new Runnable() {
			public void run() {
				decodeFrame();
			}
		}, delay);
	}

	private void decodeFrame() {
		CameraManager camera = CameraManager.get();
		Bitmap frame = camera == null ? null : camera.takeFrame();
		if (frame != null) {
			int width = frame.getWidth(), height = frame.getHeight();
			int[] pixels = new int[width * height];
			frame.getPixels(pixels, 0, width, 0, 0, width, height);
			try {
				Result result = reader.decodeWithState(
						new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
				obtainMessage(DECODE_SUCCEEDED, new Object[] { result, frame }).sendToTarget();
				return;
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				reader.reset();
			}
		}
		obtainMessage(DECODE_FAILED).sendToTarget();
	}

	private void call(String name, Class<?>[] types, Object... args) {
		try {
			Method method = activity.getClass().getMethod(name, types);
			method.invoke(activity, args);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(activity.getClass().getName() + " has no public " + name, e);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
	}
}
