/*
 * Abstract base screen that gives every subclass a shared title bar, a page-state layout, copied
 * user fields, shared dialogs and common lifecycle handling. onCreate runs in a fixed order:
 * StrictMode policies, the base layout, initViews, initData, loadAnimations, and finally the
 * subclass's initView2. onResume calls refreshData and loadData each time the screen returns to
 * the foreground, and starts the home-key watcher that onPause stops. The nested response handlers
 * turn request start, success and failure into updateLoadingState codes 0, 1 and 2, and send
 * errors to toasts or the relogin dialog. The back key goes through confirmExit, which shows an
 * exit dialog on the last screen.
 */
package com.bradenia.dafy.c2c.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.store.value.HttpResponse2;
import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.CdoResponseHandler;
import com.a.a.http.ParamMap;
import com.google.gson.Gson;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.bradenia.dafy.c2c.net.ApiRequester;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.net.RequestContext;
import com.bradenia.dafy.c2c.ui.dialog.LoadingDialog;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.widget.PageStateViews;
import com.bradenia.dafy.c2c.ui.widget.TitleBar;
import com.bradenia.dafy.c2c.util.AppManager;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.android.clientengine.util.ToastUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.watcher.HomeKeyWatcher;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity implements RequestContext {
	/**
	 * Text for the relogin dialog that isUserInfoMissing opens when app or userBean is null.
	 */
	protected static final String userInfoMissingMessage = "用户信息已丢失，请重新登录";

	/** 屏幕宽度 */
	protected static int screenWidth;

	/** 屏幕高度 */
	protected static int screenHeight;

	/** 旋转20度动画 */
	public static Animation rotate20Animation;

	/** 旋转360度动画 */
	public static Animation rotate360Animation;

	/** 渐显动画 */
	public static Animation fadeInAnimation;

	/** 渐隐动画 */
	public static Animation fadeOutAnimation;

	/** 从右移进 */
	public static Animation rightInAnimation;

	/** 从右移出 */
	public static Animation rightOutAnimation;

	/** 从上移进 */
	public static Animation topInAnimation;

	/** 从上移出 */
	public static Animation topOutAnimation;

	/** 从下移进 */
	public static Animation bottomInAnimation;

	/** 从下移出 */
	public static Animation bottomOutAnimation;

	/**
	 * Looked up once, when the class loads, from AppConstants.errorMessages under the key "666".
	 */
	protected static final String defaultErrorMessage = AppConstants.errorMessages.get("666");

	/**
	 * Set true by initData after the user fields have been copied.
	 */
	protected boolean initialized;

	/**
	 * Points at this activity itself. It is set in initData, so it is still null while initViews
	 * runs.
	 */
	public Context context;

	/**
	 * Holds the last intent built by openActivity and is overwritten on each call.
	 */
	public Intent intent;

	public LoadingDialog loadingDialog;

	public MessageDialog alertDialog;

	/**
	 * Static and shared by all instances. Each initData replaces it with a new Gson.
	 */
	public static Gson gson;

	protected ApiRequester appSettings;

	/**
	 * Snapshot of the application's current user, taken in initData. It can be null, which
	 * isUserInfoMissing checks.
	 */
	public UserBean userBean;

	protected String className;

	protected boolean isActive;

	protected TitleBar titleBar;

	public PageStateViews pageLayout;

	/**
	 * Only one exit dialog is kept. confirmExit dismisses the old one before building the next.
	 */
	private MessageDialog exitDialog;

	/**
	 * Created in initData, started in onResume and stopped in onPause.
	 */
	private HomeKeyWatcher homeKeyWatcher;

	public C2cApp app;

	/**
	 * Copied from userBean in initData. It stays null when there is no current user, as do state
	 * and mobile.
	 */
	public String customerId;

	public String state;

	protected String verificationCode = null;

	protected String mobile;

	protected boolean isEnabled = true;

	protected Resources resources;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set. That is why this comes
		// before both setContentView calls below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// These policies apply in every build. A leaked SQLite object is only logged here. In
		// debug builds, enableStrictMode replaces them and also detects
		// leaked closables.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog()
				.build());
		// A policy-setting step. The two policies above stay in force unless enableStrictMode
		// replaces them in a debug build.
		super.onCreate(savedInstanceState);
		// Calls Activity's own setContentView, because this class's override sends layouts into
		// pageLayout, which does not exist yet.
		super.setContentView(R.layout.activity_base);
		enableStrictMode();
		// Must run before any subclass calls setContentView, because the override needs the
		// pageLayout created here.
		initViews();
		initData();
		loadAnimations();
		// Runs last, so subclass setup can rely on titleBar, pageLayout, the user fields,
		// loadingDialog and the static animations.
		initView2();
	}

	@SuppressLint("NewApi")
	private void enableStrictMode() {
		// In debug builds penaltyDeath ends the process on a VM policy violation, for example a
		// Closeable that is never closed. The default policies only log.
		if (AppConstants.debugEnabled) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects().penaltyLog()
					.penaltyDeath().build());
		}
	}

	@Override
	public void setContentView(int layout) {
		// Inflates the subclass layout into the body area of pageLayout instead of replacing the
		// window, so the title bar and state views stay in place.
		pageLayout.inflateBody(this, layout);
	}

	/**
	 * 初始化界面UI
	 */
	private final void initViews() {
		// Puts activity_base in place before TitleBar and PageStateViews are built from this
		// activity.
		super.setContentView(R.layout.activity_base);
		titleBar = new TitleBar(this);
		pageLayout = new PageStateViews(this);
		// Both listeners get this activity, so their clicks can act on it.
		titleBar.setBackClickListener(new BaseActivityClickListener(this));
		pageLayout.setErrorClickListener(new ActivityClickListener(this));
	}

	/**
	 * 初始化界面数据
	 */
	public void initData() {
		// context must be set first, because className, the screen size, the watcher and both
		// dialogs below read it.
		context = this;
		className = context.getClass().getSimpleName();
        app = (C2cApp) getApplication();
		appSettings = app.getDataManager();
		userBean = app.getCurrentUser();
		// These are static, so each activity's initData overwrites the values for all screens.
		screenWidth = DeviceInfo.getScreenWidth(context);
		screenHeight = DeviceInfo.getScreenHeight(context);
		gson = new Gson();
		// With no current user, customerId, state, verificationCode and mobile keep their null
		// initial values.
		if (userBean != null) {
			customerId = userBean.getCustomerId();
			state = userBean.getState();
			verificationCode = userBean.getVerificationCode();
			mobile = userBean.getMobile();
		}
		initialized = true;
		resources = getResources();
		homeKeyWatcher = new HomeKeyWatcher(context);
		loadingDialog = new LoadingDialog(context);
		// The loading dialog cannot be closed with the back key. Only hideLoading or
		// releaseDialogs close it.
		loadingDialog.setCancelable(false);
	}

	/** 加载动画 */
	private void loadAnimations() {
		// These are static fields, reloaded with this activity's context on every onCreate and
		// shared by all screens.
		rotate20Animation = AnimationUtils
				.loadAnimation(context, R.anim.rotate_20);
		rotate360Animation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_360);
		fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fade_out);
		rightInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.right_out);
		topInAnimation = AnimationUtils.loadAnimation(context, R.anim.top_in);
		topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.top_out);
		bottomInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_in);
		bottomOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_out);
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title goes into the custom titleBar because FEATURE_NO_TITLE removed the window's
		// own title.
		titleBar.setTitleSequence(title);
	}

	@Override
	public void setTitle(int title) {
		titleBar.setTitleRes(title);
	}

	@Override
	public void setTitleColor(int color) {
		titleBar.getTitleText().setTextColor(color);
	}

	/**
	 * 设置标题进度显示
	 */
	protected void showTitleProgress(boolean visible) {
		titleBar.setHeadVisible(visible);
	}

	/**
	 * 设置页面加载状态
	 */
	protected void setPageLoading(boolean visible) {
		// Shows or hides pageLayout's body area.
		pageLayout.setBodyVisible(visible);
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public PageStateViews getPageLayout() {
		return pageLayout;
	}

	/**
	 * 显示吐司消息
	 * 
	 * @param message
	 *            消息内容
	 */
	public void showToast(String message) {
		ToastUtils.showCenterToast(context, message);
	}

	/**
	 * 显示异常
	 * 
	 * @param throwable
	 *            异常
	 */
	protected void showException(Throwable throwable) {
		ToastUtils.showLongError(context, throwable);
	}

	/**
	 * 显示底部吐司消息
	 * 
	 * @param message
	 *            消息内容
	 */
	public void showLongToast(String message) {
		ToastUtils.showShortToast(context, message);
	}

	/**
	 * 输出日志
	 * 
	 * @param message
	 *            日志内容
	 */
	public void logMessage(String message) {
		LogUtils.log(context, message);
	}

	/**
	 * 转换像素
	 */
	protected int toPixels(float dp) {
		// Converts dp to pixels through Utils.dpToPx, using this activity's display.
		return Utils.dpToPx(context, dp);
	}

	/**
	 * 转换像素
	 */
	protected int toPixelsSp(float sp) {
		// applyDimension multiplies sp by the display's scaledDensity, and adding 0.5 before the
		// int cast rounds to the nearest pixel. For example, 15sp at 1.5 gives 22.5 + 0.5 = 23.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * 打开页面
	 */
	public void openActivity(Class<? extends Activity> cls) {
		intent = new Intent(context, cls);
		startActivity(intent);
	}

	/**
	 * 打开页面，bundle 以 "bundle" 为键附加
	 */
	public void openActivity(Class<? extends Activity> cls, Bundle bundle) {
		intent = new Intent(context, cls);
		if (bundle != null) {
			// The receiving activity reads this with getIntent().getBundleExtra("bundle"). A null
			// bundle adds no extra.
			intent.putExtra("bundle", bundle);
		}
		startActivity(intent);
	}

	protected String transformText(String text) {
		// Formats the text through Utils.formatMoneyString.
		return Utils.formatMoneyString(text);
	}

	private void startHomeKeyWatch() {
		// A new listener is attached on each resume, and onPause stops the watch again.
		homeKeyWatcher.setListener(new HomeKeyListener(this));
		homeKeyWatcher.startWatch();
	};

	/**
	 * Package-level entry point to the private requireScreenUnlock for other classes in this
	 * package.
	 */
	static void requestScreenUnlock(BaseActivity activity) {
		activity.requireScreenUnlock();
	}

	private void requireScreenUnlock() {
		// Sets the application-wide flag through C2cApp.setMustUnlockScreen.
		C2cApp.setMustUnlockScreen(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AppManager is told about the resume before the subclass hooks run. refreshData and
		// loadData then run on every return to the foreground, not only the first.
		AppManager.onActivityResumed(this);
		C2cApp.onResume(this);
		C2cApp.stopPush(this);
		refreshData();
		loadData();
		startHomeKeyWatch();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only when the activity comes back from a stopped state, not on first creation.
		C2cApp.startGestureUnlock();
	}

	@Override
	protected void onPause() {
		super.onPause();
		C2cApp.onPause(this);
		C2cApp.resumePush(this);
		// Pairs with startHomeKeyWatch in onResume, so the watcher only runs while this screen
		// is in the foreground.
		homeKeyWatcher.stopWatch();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True only for a back-key press as Utils.isBackKeyDown judges it. Other keys go straight
		// to the default handling.
		boolean handled = Utils.isBackKeyDown(keyCode, event);
		if (handled) {
			// If another activity is beneath this one, the key goes on to the default handling
			// (back to it). Otherwise the exit dialog is shown and the key is consumed.
			return !confirmExit() || super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Package-level entry point to the private confirmExit.
	 */
	static boolean requestExitConfirm(BaseActivity activity) {
		return activity.confirmExit();
	}

	/**
	 * Returns true when AppManager reports another activity beneath this one. Otherwise it shows a
	 * non-cancelable exit dialog, whose confirm button runs CancelDialogListener, and returns
	 * false.
	 */
	private boolean confirmExit() {
		boolean exit = false;
		if (AppManager.hasPreviousActivity(this)) {
			exit = true;
		} else {
			// Dismisses the earlier dialog so repeated back presses do not stack dialogs.
			if (exitDialog != null) {
				exitDialog.dismiss();
			}
			exitDialog = new MessageDialog(context).setTitleText("退出提示")
					.setMessage("确定退出应用程序吗？").setCancelButton("取消", null)
					.setConfirmButton("退出", new CancelDialogListener(this));
			exitDialog.setCancelable(false);
			exitDialog.show();
		}
		return exit;
	}

	/**
	 * 更新标题加载状态和页面加载状态
	 * 
	 * @param status
	 *            0: 开始, 1: 成功, 2: 失败
	 */
	protected void updateLoadingState(int status, boolean useLoading,
			boolean useTitleLoading) {
		// Status 0 shows the title spinner only when both flags are true, and the loading dialog
		// otherwise. Statuses 1 and 2 show the error view only for (2, true, false). For example,
		// (2, true, true) hides the error view and the title spinner, and (1, true, false) hides
		// the error view and the dialog. With useLoading false the error view is untouched. Any
		// other status does nothing.
		switch (status) {
		case 0:
			if (useLoading) {
				if (useTitleLoading) {
					titleBar.showLoading();
				} else {
					showLoading();
				}
			} else {
				showLoading();
			}
			break;
		case 1:
		case 2:
			if (useLoading) {
				pageLayout
						.setErrorVisible(status == 1 ? false : useTitleLoading ? false
								: true);
				if (useTitleLoading) {
					titleBar.hideLoading();
				} else {
					hideLoading();
				}
			} else {
				hideLoading();
			}
			break;
		}
	}

	/**
	 * 根据错误代码判断是否为已知错误
	 */
	protected boolean isKnownErrorCode(String code) {
		boolean isKnownError = false;
		// Linear scan of AppConstants.reloginCodes using String.equals. A null code matches no
		// entry and returns false.
		for (int i = 0; i < AppConstants.reloginCodes.length; i++) {
			if (AppConstants.reloginCodes[i].equals(code)) {
				isKnownError = true;
				break;
			}
		}
		return isKnownError;
	}

	/**
	 * 判断用户信息是否存在，如不存在则弹出重新登录窗口
	 */
	public boolean isUserInfoMissing() {
		// Returns true after opening the relogin dialog. Callers should stop their work when it
		// does.
		if (app == null || userBean == null) {
			showReloginDialog(userInfoMissingMessage);
			return true;
		}
		return false;
	}

	/**
	 * 设置页面状态
	 */
	protected void setPageState(int state) {
		// JsonResponseHandler calls this with 0 when the response CODE is "1000".
		pageLayout.setSystemUpdateVisibility(state);
	}

	/**
	 * 显示提示对话框
	 */
	protected void showAlert(String message) {
		// showAlert and showReloginDialog share alertDialog, so opening either one closes the
		// other.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new MessageDialog(context).setTitleText("提示")
				.setMessage(message).setConfirmButton("确定", null);

		alertDialog.show();
	}

	/**
	 * 显示确认对话框
	 */
	public void showReloginDialog(String message) {
		// A null message shows nothing and leaves any current alert open.
		if (message != null) {
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			alertDialog = new MessageDialog(context);
			alertDialog.setTopLineVisibility(View.GONE).setTitleText("提示")
					.setMessage(message)
					.setCancelButton("退出", new DismissAndFinishListener(this))
					.setConfirmButton("重新登录", new DismissCleanupFinishListener(this));
			
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoading() {
		// loadingDialog is nulled in releaseDialogs, so calls after onDestroy do nothing.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * 隐藏加载对话框
	 */
	public void hideLoading() {
		if (loadingDialog != null) {
			// hide keeps the dialog so it can be shown again. Only releaseDialogs cancels it.
			loadingDialog.hide();
		}
	}

	@Override
	protected void onDestroy() {
		// Dialogs are released before AppManager is told of the destroy and before the framework
		// tears the window down.
		releaseDialogs();
		AppManager.onActivityDestroyed(this);
		super.onDestroy();
	}

	/**
	 * 释放对话框
	 */
	private void releaseDialogs() {
		titleBar.hideLoading();
		if (loadingDialog != null) {
			// Nulling the field turns later showLoading and hideLoading calls into no-ops.
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * 请求刷新用户信息
	 */
	public void refreshUserInfo() {
		ParamMap params = new ParamMap();
		// The values come from C2cApp's static getters, not from the fields copied in initData.
		params.put("customerId", C2cApp.getCustomerId());
		params.put("userName", C2cApp.getMobile());
		params.put("verificationCode", C2cApp.getVerificationCode());
		HttpHelper.postEncoded(params, "036",
				new StateResponseHandler(this, false, false));
	}

	/**
	 * 完善信息提醒弹窗
	 */
	public void showCompleteInfoDialog() {
		if (alertDialog != null) {
			// Closes any current alert first so the two dialogs do not overlap.
			alertDialog.dismiss();
		}

		MessageDialog dialog = new MessageDialog(context);
		dialog.setCancelable(false);
		dialog.setTitleText("填写授信信息").setMessage("为了您更好的体验我们的服务，请完善您的个人信息")
				.setCancelButton("取消", null)
				.setConfirmButton("去完善", new OpenCreditInfoListener(this));
		dialog.show();

	}

	/**
	 * 标准接口（CODE/DATA）请求回调：请求开始、结束、失败时更新加载状态
	 */
	public class ApiCallback extends com.a.a.http.JsonResponseHandler {
		private boolean useLoading;

		private boolean useTitleLoading;

		/**
		 * Set by the failure callback so onFinish skips status 1. Without it, the error view shown
		 * for status 2 would be hidden again.
		 */
		private boolean failed;

		public ApiCallback(boolean useLoading, boolean useTitleLoading) {
			this.useLoading = useLoading;
			this.useTitleLoading = useTitleLoading;
		}

		@Override
		public void onStart() {
			super.onStart();
			// Cleared at each start so a failure from an earlier request does not suppress the
			// success state.
			failed = false;
			updateLoadingState(0, useLoading, useTitleLoading);
		}

		@Override
		public final void onFailure(String msg, Object extra) {
			super.onFailure(msg, extra);
			failed = true;
			updateLoadingState(2, useLoading, useTitleLoading);
			onFailure(new Throwable(msg));
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (!failed) {
				updateLoadingState(1, useLoading, useTitleLoading);
			}
		}

		public void onFailure(Throwable throwable) {
			showException(throwable);
		}
	}

	/**
	 * Called once, at the end of onCreate.
	 */
	protected abstract void initView2();

	/**
	 * Called on every onResume, after refreshData.
	 */
	protected abstract void loadData();

	protected abstract void registerListeners();

	/**
	 * Called on every onResume, before loadData.
	 */
	protected abstract void refreshData();

	/**
	 * Takes the body as a String, decodes it with CodecUtils.decode, parses it into a JSONObject
	 * and passes that to onSuccess(JSONObject).
	 */
	public class StringResponseHandler extends JsonHttpResponseHandler {
		private boolean useLoading;

		private boolean useTitleLoading;

		public StringResponseHandler(boolean useLoading, boolean useTitleLoading) {
			this.useLoading = useLoading;
			this.useTitleLoading = useTitleLoading;
		}

		@Override
		public void onStart() {
			super.onStart();
			logMessage("请求开始");
			updateLoadingState(0, useLoading, useTitleLoading);
		}

		@Override
		public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
			// Status 1 is applied before parsing, so a parse failure reaches onFailure(Throwable)
			// with the error view already hidden.
			updateLoadingState(1, useLoading, useTitleLoading);
			responseBody = CodecUtils.decode(responseBody);
			logMessage("responseBody = " + responseBody);
			try {
				JSONObject response = new JSONObject(responseBody);
				onSuccess(response);
			} catch (JSONException exception) {
				logMessage("转换到JSON对象时出现异常 " + exception);
				// Parse failures go through onFailure(Throwable), the same path as network failures.
				onFailure(new Throwable("转换到JSON对象时出现异常"));
			}
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorJson) {
			super.onFailure(statusCode, headers, throwable, errorJson);
			updateLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable, String message) {
			updateLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable, JSONObject json) {
			updateLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public void onSuccess(JSONObject response) {
		}

		@Override
		public void onFailure(Throwable throwable) {
			showException(throwable);
		}
	}

	/**
	 * Passes a CDO result to the onResultData and then onResultCode hooks, which do nothing by
	 * default. Link failures go to onErrorMessage, which shows a toast.
	 */
	public class CdoLinkHandler extends CdoResponseHandler {
		
		private boolean useLoading;
		
		private boolean useTitleLoading;
		
		public CdoLinkHandler(boolean useLoading, boolean useTitleLoading) {
			this.useLoading = useLoading;
			this.useTitleLoading = useTitleLoading;
		}

		@Override
		public void onStart() {
			super.onStart();
			logMessage("CDO链接开始");
			updateLoadingState(0, useLoading, useTitleLoading);
		}

		@Override
		public final void onCdoResult(TypedRecord result, JSONObject json,
				HttpResponse2 response) {
			super.onCdoResult(result, json, response);
			logMessage("CDO链接成功");
			int code = response.getCode();
			String message = response.getMessage();
			// Both hooks run before status 1 is applied, so the loading indicator is still showing
			// while they execute.
			onResultData(result, response);
			onResultCode(result, code, message);
			updateLoadingState(1, useLoading, useTitleLoading);
		}

		@Override
		public final void onFailure(String errorMessage, Object caller) {
			super.onFailure(errorMessage, caller);
			logMessage("CDO链接失败");
			// The toast is shown before the loading state changes to failure.
			onErrorMessage(errorMessage);
			updateLoadingState(2, useLoading, useTitleLoading);
		}

		public void onResultCode(TypedRecord result, int code, String message) {

		}
		
		public void onResultData(TypedRecord result, HttpResponse2 response) {
			
		}

		public void onErrorResponse(String errorMessage, HttpResponse2 response) {
			showToast(errorMessage);
		}

		public void onErrorMessage(String errorMessage) {
			showToast(errorMessage);
		}
	}

	/**
	 * Before dispatching, DATA in the response is decrypted, decoded and encrypted again. The
	 * result then goes to one of three places based on CODE: the page-state update, the relogin
	 * dialog or onSuccess(JSONObject).
	 */
	public class JsonResponseHandler extends JsonHttpResponseHandler {
		private boolean useLoading;

		private boolean useTitleLoading;

		public JsonResponseHandler(boolean useLoading, boolean useTitleLoading) {
			this.useLoading = useLoading;
			this.useTitleLoading = useTitleLoading;
		}

		@Override
		public void onStart() {
			super.onStart();
			updateLoadingState(0, useLoading, useTitleLoading);
		}

		@Override
		public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			updateLoadingState(1, useLoading, useTitleLoading);
			// optString returns "" for a missing key, and a null response also yields "", so the
			// CODE branch below still runs.
			String CODE = response != null ? response.optString("CODE") : "";
			if (response != null) {
				
				//解码
				String data = response.optString("DATA");
				// DATA is decrypted here, run through CodecUtils.decode and then encrypted again
				// with Base64DesCodec.encryptDefault.
				data = Base64DesCodec.decryptDefault(data);
				//判断data不为空
				if(!TextUtils.isEmpty(data)){
					data = CodecUtils.decode(data);
					data = Base64DesCodec.encryptDefault(data);
					
					try {
						// Replaces DATA in the same object that is later passed to onSuccess.
						response.put("DATA", data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			// A missing CODE reads as "", which only reaches onSuccess(response) if "" is not in
			// reloginCodes. "1000" sets page state 0 and never calls onSuccess(response).
			if (CODE.equals("1000")) {
				setPageState(0);
			} else if (isKnownErrorCode(CODE)) {
				// CODEs in reloginCodes open the relogin dialog with their errorMessages text, and
				// onSuccess is not called.
				showReloginDialog(AppConstants.errorMessages.get(CODE));
			} else {
				onSuccess(response);
			}
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorJson) {
			super.onFailure(statusCode, headers, throwable, errorJson);
			updateLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable, String message) {
			updateLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable, JSONObject json) {
			updateLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public void onSuccess(JSONObject response) {
		}

		@Override
		public void onFailure(Throwable throwable) {
			showException(throwable);
		}
	}
}
