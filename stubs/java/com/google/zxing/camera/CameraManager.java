/*
 * Stand-in for the camera part of the QR scanner (the zxing "CaptureActivity" camera manager,
 * not in zxing core, which no registry serves). Only the members the scanner calls. There is no
 * camera here: the "camera" is the picture file named by the setting c2c.camera.image (a System
 * property), read anew for every preview frame. Without a readable picture the driver does not
 * open (IOException), as with no camera.
 */
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {
	public static final String CAMERA_IMAGE_SETTING = "c2c.camera.image";

	private static CameraManager cameraManager;

	private final Context context;
	private File picture;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty(CAMERA_IMAGE_SETTING);
		if (path == null || !new File(path).canRead()) {
			throw new IOException("no camera: " + CAMERA_IMAGE_SETTING + " names no readable picture");
		}
		picture = new File(path);
	}

	public synchronized void closeDriver() {
		picture = null;
	}

	public synchronized boolean isOpen() {
		return picture != null;
	}

	/** The current frame: the picture decoded; null when the driver is closed or it cannot be read. */
	public Bitmap takeFrame() {
		File file;
		synchronized (this) {
			file = picture;
		}
		return file == null ? null : BitmapFactory.decodeFile(file.getPath());
	}
}
