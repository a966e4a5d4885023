/*
 * Stand-in for loopj's android-smart-image-view (com.loopj.android.image.SmartImageView), which no
 * registry serves. Only the members the app calls: an ImageView that shows the loading image,
 * fetches the URL in the background with HttpURLConnection, then shows the picture on the main
 * thread, or the fallback image when the fetch or decoding fails.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {

	private static final int TIMEOUT_MS = 10000;
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "SmartImageView");
		t.setDaemon(true);
		return t;
	});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Counts requests so that a late answer to an older URL does not replace a newer one. */
	private int request;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null, null);
	}

	public void setImageUrl(String url, Integer fallbackResource) {
		setImageUrl(url, fallbackResource, fallbackResource);
	}

	public void setImageUrl(final String url, final Integer fallbackResource, Integer loadingResource) {
		final int current = ++request;
		if (loadingResource != null) {
			setImageResource(loadingResource);
		}
		LOADER.execute(() -> {
			final Bitmap bitmap = fetch(url);
			MAIN.post(() -> {
				if (current != request) {
					return;
				}
				if (bitmap != null) {
					setImageBitmap(bitmap);
				} else if (fallbackResource != null) {
					setImageResource(fallbackResource);
				}
			});
		});
	}

	private static Bitmap fetch(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
