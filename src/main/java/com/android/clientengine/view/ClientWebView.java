/*
 * Shows a local HTML page from the app's files/data folder in a WebView that has JavaScript on and
 * a native bridge exposed to scripts as clientEngine. The page address, title, finish address,
 * animation and open mode are kept so callers can read them back. The open mode is also passed to
 * an optional PageListener when a page starts and when it finishes. Links inside files/data load
 * in place, other links go to the system as a view intent, and touches are gated by a clickable
 * flag and a 400 ms block.
 */
package com.android.clientengine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.clientengine.callback.PageListener;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.util.ToastUtils;
import com.lib.data.record.typed.TypedRecord;

import java.io.File;
import java.io.IOException;

public class ClientWebView extends WebView {
	private String uri;
	private String finishUri;
	private String animation;
	private String title;
	private int openMode;
	private TypedRecord attachedData;
	private String logTag = "ClientWebView";
	private boolean clickable;
	private PageListener loadListener;

	public ClientWebView(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param handler
	 *            webview 与js交互时，native层的一个刷新需要带回handler
	 * @param parentlayout
	 *            webview 与js交互时使用的父布局
	 * @param uri
	 * @param title
	 * @param appParams
	 * @param openMode
	 *            打开类型
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public ClientWebView(Context context, Handler handler,
			MyRelativeLayout parentlayout, String uri, String title,
			String appParams, String finishUri, String animation, int openMode) {
		super(context);

		getSettings().setBuiltInZoomControls(false);
		this.setWebViewClient(new LocalWebViewClient());
		this.setWebChromeClient(new WebChromeClient());
		this.getSettings().setJavaScriptEnabled(true);
		this.addJavascriptInterface(JsBridgeApplication.getInstance(handler,parentlayout),"clientEngine");
		getSettings().setDefaultTextEncodingName("utf-8");

		this.uri = uri;
		this.finishUri = finishUri;
		this.animation = animation;
		this.title = title;
		this.openMode = openMode;
		this.logTag = "ClientWebView=" + uri;
		try {
			// The query is appended only when uri is non-empty; for example uri a/index.html with
			// appParams id=1 loads the data folder path plus a/index.html?id=1, while an empty uri
			// loads the data folder path itself.
			String strUri = uri;

			if (!TextUtils.isEmpty(uri)) {
				strUri = strUri + "?" + appParams;
			}
			loadUrl("file:///" + context.getFilesDir().toString() + "/data/" + strUri);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShortToast("加载窗口html地址失败");
		}
	}

	public ClientWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClientWebView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@SuppressLint("NewApi")
	public ClientWebView(Context context, AttributeSet attrs,
			int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

	public TypedRecord getCdoAttachedData() {
		return attachedData;
	}

	public String getStrTitle() {
		return title;
	}

	public String getStrURI() {
		return uri;
	}

	public String getFinishStrURI() {
		return finishUri;
	}

	public String getStrAnimation() {
		return animation;
	}

	public int getnOpenMode() {
		return openMode;
	}

	public void setNewClickable(boolean b) {
		clickable = b;
	}

	public void setWebviewLoadFinishListenner(PageListener loadListener) {
		this.loadListener = loadListener;
	}

	// 上次被屏蔽或忽略的触摸时间，400毫秒内的按下会被屏蔽
	private long time;
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i(logTag, "ACTION_DOWN");
			long curTime = System.currentTimeMillis();
			// A down within 400 ms of the last ignored touch is dropped and restarts the window,
			// so rapid taps keep being ignored; for example, with time at 1000, a down at 1250 is
			// dropped and time becomes 1250.
			if (curTime - time < 400) {
				Log.i(logTag, "小于400被屏蔽");
				time = System.currentTimeMillis();
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.i(logTag, "ACTION_UP");
			break;
		default:
			break;
		}

		// While clickable is false, every event is ignored and stamps time, so a down soon after
		// re-enabling is also dropped.
		if (clickable) {
			return super.onTouchEvent(event);
		} else {
			time = System.currentTimeMillis();
			return false;
		}
	}
	
	private class LocalWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Pages under files/data are left to the WebView; any other address returns true so
			// the WebView does not load it, and it is opened as an activity instead, with NEW_TASK
			// so a non-activity context can start it.
			if (isLocalPage(url)) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			} catch (Exception e) {
				// A failure to start the activity is only logged, and true is still returned, so
				// nothing loads.
				e.printStackTrace();
			}
			return true;
		}

		private boolean isLocalPage(String url) {
			if (url == null) {
				return false;
			}
			Uri parsed = Uri.parse(url);
			if (!"file".equalsIgnoreCase(parsed.getScheme()) || parsed.getPath() == null) {
				return false;
			}
			try {
				// Both paths are made canonical so that segments such as .. are resolved first;
				// for example .../data/../x.html is not local. Appending the separator stops a
				// sibling folder such as data2 from matching.
				String base = new File(getContext().getFilesDir(), "data").getCanonicalPath();
				String target = new File(parsed.getPath()).getCanonicalPath();
				return target.equals(base) || target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.i(logTag, "onPageFinished= " + url);
			if (ClientWebView.this.loadListener != null) {
				loadListener.onPageFinished(openMode);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i(logTag, "onPageStarted= " + url);

			// 百度首页地址直接停止加载
			if (url.equals("http://www.baidu.com/")) {
				view.stopLoading();
			}

			if (ClientWebView.this.loadListener != null) {
				loadListener.onPageStarted(openMode);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
}
