package com.bradenia.dafy.c2c.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：在本地生成4位验证码及其图片，交给回调
 */
public class InputUtils {
	private static final String CHARS = "0123456789";
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4;
	private static final Random random = new Random();

	/** 验证码图片生成后的回调 */
	public static class ImageCallback {
		public void onImageLoaded(Bitmap bitmap, String verifyCode) {
		}
	}

	/**
	 * 生成新的验证码图片
	 */
	public static void loadCaptcha(ImageCallback callback) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			code.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.7f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / LENGTH,
					HEIGHT * 0.7f + random.nextInt(HEIGHT / 5), paint);
		}
		paint.setStrokeWidth(1.5f);
		for (int i = 0; i < 5; i++) {
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		callback.onImageLoaded(bitmap, code.toString());
	}
}
