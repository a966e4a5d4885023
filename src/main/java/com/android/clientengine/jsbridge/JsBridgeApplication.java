package com.android.clientengine.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.a.a.http.HttpRequester;
import com.a.a.http.ResponseHandler;
import com.android.clientengine.ClientApp;
import com.android.clientengine.callback.PageListener;
import com.android.clientengine.ui.MainActivity;
import com.android.clientengine.util.DeviceInfo;
import com.android.clientengine.util.FileUtils;
import com.android.clientengine.util.Utils;
import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.ClientWebView;
import com.android.clientengine.view.MessageDialog;
import com.android.clientengine.view.MyRelativeLayout;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.lib.data.record.typed.TypedRecord;

import org.json.JSONObject;

/**
 * The engine: the object pages reach as window.clientEngine, and the owner of the web windows shown
 * in the main screen's layout. Windows are stacked in ViewStack; every change of the shown window
 * runs on the main handler.
 */
public class JsBridgeApplication implements PageListener {
	private static final String TAG = "ClientEngine";
	/** The CDO gateway the pages' requests go to. */
	static final String CDO_URL = "http://" + AppConstants.serverHost + AppConstants.serverPort + "/handleTrans.cdo";
	static final int ANIMATION_DURATION = 300;

	public static JsBridgeApplication instance;

	Context activity;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	MyRelativeLayout rootLayout;
	ClientWebView currentWindow;
	ClientWebView clickableWindow;

	public static synchronized JsBridgeApplication getInstance(Handler handler, MyRelativeLayout layout) {
		if (instance == null) {
			instance = new JsBridgeApplication();
		}
		if (handler != null) {
			instance.mainHandler = handler;
			ViewStack.handler = handler;
		}
		if (layout != null) {
			instance.rootLayout = layout;
			instance.activity = layout.getContext();
			ViewStack.stackLayout = layout;
		}
		return instance;
	}

	/** Sends a CDO request to url and hands the reply to handler. */
	public static void get(String url, TypedRecord request, ResponseHandler handler) {
		HttpRequester.getInstance().get(url, request, handler);
	}

	/** Reads the bundle's config.json and opens its start page as the only window. */
	public void init(String configPath) {
		try {
			JSONObject config = new JSONObject(FileUtils.readTextFile(configPath, false));
			ClientApp.isFirstRun = true;
			openWindow(config.getString("strURI"), "", "", ViewStack.MODE_CLEAR_ALL, "", config.optString("strTitle"));
		} catch (Exception e) {
			Log.e(TAG, "config.json: " + configPath, e);
		}
	}

	/** Closes every window and the main screen. */
	public void destroy() {
		ViewStack.clearStack();
		if (activity instanceof Activity) {
			((Activity) activity).finish();
		}
		currentWindow = null;
		clickableWindow = null;
		instance = null;
	}

	// ---- calls from pages ----

	/**
	 * Opens uri (a page of the bundle) in a new window. openMode: 0 finishes back to a window of
	 * the same uri, 1 back to finishUri, 2 clears the stack. Without the main screen, it is started
	 * (from the application when no engine screen is running) and opens the window itself.
	 */
	@JavascriptInterface
	public void openWindow(String uri, String finishUri, String extraData, int openMode, String animation, String title) {
		if (rootLayout == null) {
			Context context = ClientApp.currentActivity != null ? ClientApp.currentActivity : C2cApp.appContext;
			Intent intent = new Intent(context, MainActivity.class);
			if (ClientApp.currentActivity == null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(MainActivity.EXTRA_URI, uri);
			intent.putExtra(MainActivity.EXTRA_FINISH_URI, finishUri);
			intent.putExtra(MainActivity.EXTRA_DATA, extraData);
			intent.putExtra(MainActivity.EXTRA_OPEN_MODE, openMode);
			intent.putExtra(MainActivity.EXTRA_ANIMATION, animation);
			intent.putExtra(MainActivity.EXTRA_TITLE, title);
			context.startActivity(intent);
			return;
		}
		mainHandler.post(new CreateWindowRunnable(this, uri, finishUri, extraData, animation, title, openMode));
	}

	/** Closes the window on top and shows the one below; on the last window asks to exit. */
	@JavascriptInterface
	public void closeWindow() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ViewStack.removeTopDelayed()) {
					new SwitchWindowRunnable(JsBridgeApplication.this, -1).run();
				} else {
					exitApp();
				}
			}
		});
	}

	/** Asks whether to leave the app. */
	@JavascriptInterface
	public void exitApp() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				MessageDialog dialog = new MessageDialog(activity);
				dialog.setTitleText("提示").setMessageText("确定要退出吗？")
						.setCancelButton("取消", null)
						.setConfirmButton("退出", new DialogDismissListener(JsBridgeApplication.this));
				dialog.show();
			}
		});
	}

	/**
	 * Sends a CDO request (its XML) through the native HTTP stack; the reply comes back as
	 * callback(first, reply, second), or callback(first, sessionToken, second) on failure.
	 */
	@JavascriptInterface
	public void sendRequest(String cdoRequestXml, String callback, String first, String second) {
		get(CDO_URL, TypedRecord.fromXml(cdoRequestXml), new JsCallbackAdapter(this, callback, first, second));
	}

	/** Tells the operator of a mobile number: callbackFunctionCheckOperator(name, "1"|"0"). */
	@JavascriptInterface
	public void checkOperator(String mobile) {
		String name = Utils.getOperatorName(mobile);
		mainHandler.post(new CheckOperatorCallback(this, name == null ? "" : name, name == null ? "0" : "1"));
	}

	/** Shows the 6-digit pay password window; the password (MD5 when encrypted) goes back to the page. */
	@JavascriptInterface
	public void openPayWindow(final String payInfo, final boolean encrypted, final String money) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				((MainActivity) activity).showPayPasswordDialog(payInfo, encrypted, money);
			}
		});
	}

	@JavascriptInterface
	public void setGesturePassword() {
		startScreen("SetGesturePasswordActivity", new Intent().putExtra("fromId", 0));
	}

	@JavascriptInterface
	public void editGesturePassword(String gesturePassword, String userId) {
		startScreen("ModifyGesturePasswordActivity", new Intent().putExtra("strGesturePassword", gesturePassword)
				.putExtra("strUserId", userId));
	}

	@JavascriptInterface
	public void verifyGesturePassword(String gesturePassword) {
		startScreen("LoginGesturePasswordActivity", new Intent().putExtra("strGesturePassword", gesturePassword));
	}

	@JavascriptInterface
	public void closeGesturePassword(String gesturePassword, String userId) {
		startScreen("CloseGesturePasswordActivity", new Intent().putExtra("strGesturePassword", gesturePassword)
				.putExtra("strUserId", userId));
	}

	@JavascriptInterface
	public void richScan() {
		startScreen("ScanActivity", new Intent());
	}

	/** The device's id, sent with requests as strOlcDeviceLocalCode. */
	@JavascriptInterface
	public String getDeviceCode() {
		return DeviceInfo.getDeviceId(ClientApp.currentActivity);
	}

	private void startScreen(String name, Intent intent) {
		intent.setClassName(activity, "com.android.clientengine.ui." + name);
		activity.startActivity(intent);
	}

	// ---- results to pages ----

	public void capturecookie(String cookie) {
		mainHandler.post(new CaptureCookieCallback(this, cookie));
	}

	public void callbackFunctionOpenPayWindow(String password, String payInfo, String status) {
		mainHandler.post(new OpenPayWindowCallback(this, password, payInfo, status));
	}

	public void callBackSetGesturePassword(String pattern) {
		mainHandler.post(new SetGesturePasswordCallback(this, pattern));
	}

	public void callBackEditGesturePassword(String pattern, String status) {
		mainHandler.post(new EditGesturePasswordCallback(this, pattern, status));
	}

	public void callBackVerifyGesturePassword(String pattern) {
		mainHandler.post(new VerifyGesturePasswordCallback(this, pattern));
	}

	public void callBackVerifyGesturePasswordClose() {
		mainHandler.post(new VerifyGesturePasswordCloseCallback(this));
	}

	public void callbackRichScan(String result, String type) {
		mainHandler.post(new RichScanCallback(this, result, type));
	}

	/** Calls the page function named by code 1 (the page's refresh hook, "refresh"). */
	void postCallback(int code) {
		mainHandler.post(new ScriptCallWithOneArgRunnable(this, "refresh", String.valueOf(code)));
	}

	// ---- windows ----

	@Override
	public void onPageStarted(int openMode) {
		Log.i(TAG, "onPageStarted openMode=" + openMode);
	}

	/** A new window's page is ready: it goes on the stack by its open mode and is shown. */
	@Override
	public void onPageFinished(int openMode) {
		if (currentWindow != null && currentWindow != clickableWindow) {
			mainHandler.post(new SwitchWindowRunnable(this, 1));
		}
	}

	/** Two windows of the same page switch without animation. */
	boolean isPairAllowed(String uri, String otherUri) {
		return uri != null && uri.equals(otherUri);
	}

	/** The window on top becomes the one shown and tapped. */
	void updateCurrentWindow() {
		clickableWindow = ViewStack.peekTop();
		currentWindow = clickableWindow;
		if (clickableWindow != null) {
			clickableWindow.setVisibility(View.VISIBLE);
			clickableWindow.setNewClickable(true);
			ClientApp.isOnline = true;
		}
	}

	/** A still picture of the window, to animate while the window itself leaves the layout. */
	ImageView captureWebView(ClientWebView window) {
		if (window == null || window.getWidth() == 0 || window.getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		ImageView image = new ImageView(activity);
		image.setImageBitmap(bitmap);
		image.setLayoutParams(window.getLayoutParams());
		return image;
	}

	/**
	 * Slides a view: 0 out to the right, 1 out to the left (old window), 2 in from the left, 3 in
	 * from the right (new window).
	 */
	void animateView(View view, int mode) {
		float from = (mode == 2) ? -1f : (mode == 3) ? 1f : 0f;
		float to = (mode == 0) ? 1f : (mode == 1) ? -1f : 0f;
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from,
				Animation.RELATIVE_TO_PARENT, to, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(new WindowAnimationListener(this, mode, view));
		view.startAnimation(animation);
	}

	/** Leaves only the window on top in the layout. */
	void removeExtraViews() {
		ClientWebView top = ViewStack.peekTop();
		for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
			if (rootLayout.getChildAt(i) != top) {
				rootLayout.removeViewAt(i);
			}
		}
		if (top != null && top.getParent() == null) {
			rootLayout.addView(top);
		}
	}

	/** Drops the pictures of old windows. */
	void recycleOldImages() {
		for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
			View child = rootLayout.getChildAt(i);
			if (child instanceof ImageView) {
				rootLayout.removeViewAt(i);
			}
		}
	}

	/** Leaves only view in the layout. */
	void removeOtherViews(View view) {
		for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
			if (rootLayout.getChildAt(i) != view) {
				rootLayout.removeViewAt(i);
			}
		}
	}
}
