/*
 * Provides the base for pages. In onCreate it fixes a portrait, title-less window, builds the
 * title bar and state layout over a shared base layout, copies the session user into fields, loads
 * the shared animations, and then hands off to the subclass through setupPage. Subclass content is
 * routed into the state layout's body. On resume it calls loadPageData, then refreshPage, and
 * restarts Home-key watching, which onPause stops again. Three inner response handlers call
 * setLoadingState at start, success and failure, then pass results to overridable hooks. Dialogs
 * share the messageDialog field, and each new dialog dismisses and replaces the previous one.
 */
package com.bradenia.dafy.c2c.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.store.value.HttpResponse2;
import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.CdoResponseHandler;
import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.bradenia.dafy.c2c.net.ApiRequester;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.net.StringConstants;
import com.bradenia.dafy.c2c.ui.dialog.LoadingDialog;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.widget.PageStateViews;
import com.bradenia.dafy.c2c.ui.widget.TitleBar;
import com.bradenia.dafy.c2c.util.AppManager;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.watcher.HomeKeyWatcher;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础页面
 * 
 */
public abstract class FindPasswordBaseActivity extends Activity implements StringConstants {

	/** 用户信息丢失提示 */
	protected static final String userInfoLostMessage = "用户信息已丢失，请重新登录";

	/** 静态错误信息 */
	protected static final String errorMessages = AppConstants.errorMessages.get("666");

	/** 屏幕宽度 */
	protected static int screenWidth;
	/** 屏幕高度 */
	protected static int screenHeight;

	/** 旋转动画 */
	public static Animation rotate20Animation;
	/** 旋转动画 */
	public static Animation rotate360Animation;
	/** 渐变动画 */
	public static Animation fadeInAnimation, fadeOutAnimation;
	/** 右进动画 */
	public static Animation rightInAnimation, rightOutAnimation;
	/** 顶部入场动画 */
	public static Animation topInAnimation, topOutAnimation;
	/** 底部入场动画 */
	public static Animation bottomInAnimation, bottomOutAnimation;

	/**
	 * Static and replaced with a fresh Gson instance by every initData call, so all activities
	 * share whichever instance was created last.
	 */
	protected static com.google.gson.Gson gson;

	/** 当前类名 */
	protected String className;
	/** 初始化标记 */
	protected boolean initialized;
	/** 是否已读取页面数据？ */
	protected boolean isLoaded;
	/** 是否启用Loading功能？ */
	protected boolean loadingEnabled = true;
	/** 当前页面上下文对象 */
	public Context context;
	
	/** 当前的消息提示框 */
	public MessageDialog messageDialog;
	private MessageDialog secondaryDialog;
	/** 数据加载框 */
	protected LoadingDialog loadingDialog;
	
	/** 资源对象 */
	protected Resources resources;
	/** Intent */
	protected Intent intent;

	/** 标题栏 */
	protected TitleBar titleBar;
	/** 页面状态切换布局 */
	protected PageStateViews stateLayout;
	/** 程序对象 */
	protected C2cApp app;
	/** 会话管理器 */
	protected ApiRequester sessionManager;
	/** 当前登录用户 */
	protected UserBean userBean;
	/** Home键*/
	private HomeKeyWatcher homeKeyWatcher;
	
	/** 当前用户ID */
	protected String customerId;
	/** 当前用户手机号 */
	protected String mobile;
	/** 用户的验证码 */
	protected String verificationCode = null;
	/** 当前用户状态 */
	protected String userState;
	
	/**
	 * The window feature and orientation are requested before super.onCreate and before any
	 * content is set, because requestWindowFeature must come before content is added. setupPage
	 * runs last so that subclasses can rely on titleBar, stateLayout, the user fields,
	 * loadingDialog and the animations.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 竖屏模式
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		
		// 加载视图并初始化
		super.setContentView(R.layout.activity_base);

		// 调试模式下启用StrictMode
		initStrictMode();
		// 初始化视图
		initViews();
		// 初始化基本数据
		initData();
		// 加载动画
		initAnimations();
		// 初始化页面
		setupPage();
	}
	
	/**
	 * 初始化StrictMode模式
	 */
	@SuppressLint("NewApi")
	private void initStrictMode() {
		// Only in debug builds. The VM policy uses penaltyDeath, so a leaked SQLite or closeable
		// object kills the process instead of only being logged.
		if (AppConstants.debugEnabled) {
			// 在主线程检测磁盘读/写
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			// 检测资源关闭情况
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
					.penaltyLog().penaltyDeath().build());
		}
	}

	/**
	 * Subclass layouts become the body of stateLayout instead of replacing the base layout.
	 * stateLayout is null until initViews runs, so subclasses must call this from setupPage or
	 * later.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// 作为内容填充到主页面中
		stateLayout.inflateBody(this, layoutResID);
	}

	/**
	 * 初始化可用的视图变量
	 */
	private final void initViews() {
		// The base layout is set before TitleBar and PageStateViews are constructed from this
		// activity.
		super.setContentView(R.layout.activity_base);
		// 标题栏
		titleBar = new TitleBar(this);
		stateLayout = new PageStateViews(this);

		// 挂接后退事件
		titleBar.setBackClickListener(new BackClickListener(this));

		// 挂接单击刷新事件
		stateLayout.setErrorClickListener(new RefreshClickListener(this));
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		// 初始化基本数据
		context = this;
		// Uses the runtime subclass, so each page gets its own name rather than the name of this
		// base class.
		className = context.getClass().getSimpleName();
		app = (C2cApp) this.getApplication();
		sessionManager = app.getDataManager();
		userBean = app.getCurrentUser();
		// screenWidth and screenHeight are static, so every activity's initData overwrites them.
		// Width comes from DeviceInfo, while height comes from the display metrics.
		screenWidth = DeviceInfo.getScreenWidth(context);
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		gson = new com.google.gson.Gson();
		// 当前用户信息
		if (userBean != null) {
			// Copied only when a current user exists. Otherwise customerId, userState,
			// verificationCode and mobile stay null.
			customerId = userBean.getCustomerId();
			userState = userBean.getState();
			verificationCode = userBean.getVerificationCode();
			mobile = userBean.getMobile();
		}
		
		initialized = true;
		resources = getResources();
		
		homeKeyWatcher = new HomeKeyWatcher(context);
		
		// loadingDialog is created once per activity. showLoading and hideLoading reuse it until
		// onDestroy nulls it.
		loadingDialog = new LoadingDialog(context);
		//不能点击空白处取消
		loadingDialog.setCancelable(false);
	}
	
	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		// These are static fields, so each newly created activity reloads them and they are shared
		// by every page.
		rotate20Animation = AnimationUtils
				.loadAnimation(context, R.anim.rotate_20);
		rotate360Animation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_360);
		fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		fadeOutAnimation = AnimationUtils
				.loadAnimation(context, R.anim.fade_out);
		rightInAnimation = AnimationUtils
				.loadAnimation(context, R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.right_out);
		topInAnimation = AnimationUtils.loadAnimation(context, R.anim.top_in);
		topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.top_out);
		bottomInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_in);
		bottomOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_out);
	}

	// /**********************************************************************/
	// /******************************* 视图控制 *********************************/
	// /**********************************************************************/

	/**
	 * 在标题栏设定标题
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleBar.setTitleSequence(title);
	}

	/**
	 * 在标题栏设定标题
	 */
	@Override
	public void setTitle(int titleId) {
		titleBar.setTitleRes(titleId);
	}

	/**
	 * 设置标题的字体颜色
	 * 
	 * @param color
	 */
	@Override
	public void setTitleColor(int color) {
		titleBar.getTitleText().setTextColor(color);
	}

	/**
	 * 控制标题栏头部的显示
	 * 
	 * @param visible
	 */
	protected void setTitleLoading(boolean visible) {
		titleBar.setHeadVisible(visible);
	}

	/**
	 * 控制主体内容的显示
	 * 
	 * @param visible
	 */
	protected void setStateLoading(boolean visible) {
		stateLayout.setBodyVisible(visible);
	}

	// /**********************************************************************/
	// /******************************* 成员方法 *********************************/
	// /**********************************************************************/

	/**
	 * @return 标题栏
	 */
	public TitleBar getTitleBar() {
		return titleBar;
	}

	/**
	 * @return 页面状态切换布局
	 */
	public PageStateViews getStateLayout() {
		return stateLayout;
	}

	/**
	 * 显示简易提示
	 * 
	 * @param message
	 */
	protected void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示网络提示
	 * @param t
	 */
	protected void showError(Throwable t) {
		Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示简易提示
	 * 
	 * @param message
	 */
	public void showMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 写入日志信息
	 * 
	 * @param message
	 */
	public void logMessage(String message) {
		LogUtils.log(context, message);
	}

	/**
	 * dp转像素
	 * 
	 * @param dp
	 * @return 像素
	 */
	protected int dpToPx(float dp) {
		return Utils.dpToPx(context, dp);
	}

	/**
	 * dp转像素
	 * 
	 * @param dp
	 * @return 像素
	 */
	protected int dpToPixels(float dp) {
		// Same conversion as dpToPx; both delegate to Utils.dpToPx with this context.
		return Utils.dpToPx(context, dp);
	}

	/**
	 * 跳转至指定页面
	 * 
	 * @param targetClass
	 */
	protected void openActivity(Class<? extends Activity> targetClass) {
		// The intent field keeps only the most recent navigation's Intent.
		intent = new Intent(context, targetClass);
		startActivity(intent);
	}

	/**
	 * 跳转至指定页面，并将Bundle数据带过去
	 * 
	 * @param targetClass
	 * @param bundle
	 */
	protected void openActivityWithBundle(
			Class<? extends Activity> targetClass, Bundle bundle) {
		intent = new Intent(context, targetClass);
		if (bundle != null) {
			// Extras go under the key "bundle". With a null bundle the target starts with no
			// extra.
			intent.putExtra("bundle", bundle);
		}
		startActivity(intent);
	}

	/**
	 * 格式化文本
	 * 
	 * @param value
	 * @return
	 */
	protected String formatText(String value) {
		return Utils.formatMoneyString(value);
	}

	/**
	 * A new HomeKeyHandler is installed before each start. This pairs with stopWatch in onPause,
	 * so watching only runs while the page is in the foreground.
	 */
	private void startHomeKeyWatch() {
		// 重设监听器
		homeKeyWatcher.setListener(new HomeKeyHandler(this));
		// 启动
		homeKeyWatcher.startWatch();
	}

	/**
	 * Package-private and final. It only sets an app-wide flag through C2cApp and does nothing to
	 * this activity directly.
	 */
	final void requireScreenUnlock() {
		C2cApp.setMustUnlockScreen(true);
	}
	
	// /**********************************************************************/
	// /******************************* 事件响应 *********************************/
	// /**********************************************************************/

	@Override
	protected void onResume() {
		// Order on resume: app bookkeeping, stopPush (matched by resumePush in onPause), then
		// subclass loadPageData and refreshPage, then Home-key watching.
		super.onResume();
		C2cApp.onResume(this);

		C2cApp.stopPush(this);
		
		// 开始数据加载、绑定监听等操作
		loadPageData();
		
		// 刷新页面数据
		refreshPage();
		
		// 重启Home键监听
		startHomeKeyWatch();
	}

	@Override
	protected void onRestart() {
		// onRestart only runs when returning from the stopped state, so gesture unlock is started
		// on coming back, not on first launch.
		super.onRestart();
		// 启动手势解锁
		C2cApp.startGestureUnlock();
	}

	@Override
	protected void onPause() {
		super.onPause();
		C2cApp.onPause(this);
		
        C2cApp.resumePush(this);
        
        // 停止监听
        homeKeyWatcher.stopWatch();
	}

	/**
	 * 初始化页面组合元素、监听器等
	 */
	protected abstract void setupPage();

	/**
	 * 重置页面
	 */
	protected abstract void refreshPage();
	
	/**
	 * 绑定监听器
	 */
	protected abstract void bindListeners();

	/**
	 * 载入页面数据
	 */
	protected abstract void loadPageData();
	

	/**
	 * 处理后退事件
	 */
	protected boolean handleBackClick() {
		// The default reports the back event as not handled; subclasses override it to claim the
		// event.
		return false;
	}
	
	/**
	 * 设置页面状态
	 * 
	 * @param state 0：开始，1：完成，2：出错
	 * @param useLoading
	 * @param useTitleLoading
	 */
	protected void setLoadingState(int state, boolean useLoading,
			boolean useTitleLoading) {
		// 设置不同的状态
		switch (state) {
		// The title-bar spinner is used only when useLoading and useTitleLoading are both true.
		// Every other combination shows the loading dialog.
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
		// Example: state 2 with useLoading true and useTitleLoading false shows the error page and
		// hides the dialog. State 1 always hides the error page. With useLoading false only the
		// dialog is hidden and the error page is left as it was. Values other than 0, 1 and 2
		// change nothing.
		case 1:
		case 2:
			if (useLoading) {
				// 出错且不使用标题加载时显示错误页
				if ((state != 1) && !useTitleLoading) {
					stateLayout.setErrorVisible(true);
				} else {
					stateLayout.setErrorVisible(false);
				}
				if (useTitleLoading) {
					titleBar.hideLoading();
				} else {
					hideLoading();
				}
			} else {
				hideLoading();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回服务器返回的错误码是否有效
	 * 
	 * @param errorCode
	 * @return
	 */
	protected boolean isErrorCode(String errorCode) {
		// A linear search over AppConstants.reloginCodes. It is true only when the code matches
		// one of them; equals is called on the array entry, so a null errorCode gives false.
		boolean flag = false;
		for (int i = 0; i < AppConstants.reloginCodes.length; i++) {
			if (AppConstants.reloginCodes[i].equals(errorCode)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 检查用户状态是否保存正常
	 */
	protected boolean checkUserInfo() {
		// A true result means the user info is missing; the relogin dialog has already been shown
		// at that point.
		if (app == null || userBean == null) {
			showReloginDialog(userInfoLostMessage);
			return true;
		}
		return false;
	}
	
	/**
	 * 显示状态页面
	 * 
	 * @param state
	 */
	protected void showState(int state) {
		stateLayout.setSystemUpdateVisibility(state);
	}
	
	/**
	 * 显示提示
	 * @param message
	 */
	protected void showAlert(String message) {
		// Dismissing the previous dialog keeps at most one tracked message dialog on screen.
		if (messageDialog != null) {
			messageDialog.dismiss();
		}
		messageDialog = new MessageDialog(context)
			.setTitleText("提示")
			.setMessage(message)
			.setConfirmButton("确定", null);
		messageDialog.show();
	}
	
	/**
	 * 显示重新登陆弹窗
	 * @param message 提示内容
	 */
	protected void showReloginDialog(String message) {
		// When the message lookup yields null, no dialog is shown and any existing dialog is left
		// as it is.
		if (message == null) {
			return;
		}
		
		if (messageDialog != null) {
			messageDialog.dismiss();
		}
		
		messageDialog = new MessageDialog(context);
		messageDialog
			.setTopLineVisibility(View.GONE)
			.setTitleText("提示")
			.setMessage(message)
			.setCancelButton("退出", new ReloginExitListener(this))
			.setConfirmButton("重新登录", new ReloginDialogListener(this));
		
		// 不能点击空白处取消
		messageDialog.setCancelable(false);
		// The dialog is not cancelable, so the user must pick exit (finish all activities) or
		// relogin.
		messageDialog.show();
	}
	
	/**
	 * 显示进度对话框
	 */
	public void showLoading() {
		// The null check matters because releaseResources nulls loadingDialog in onDestroy. A
		// callback arriving after destruction then does nothing.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}
	
	/**
	 * 隐藏进度对话框
	 */
	public void hideLoading() {
		if (loadingDialog != null) {
			// hide rather than dismiss, so the same dialog can be shown again by the next request.
			loadingDialog.hide();
		}
	}

	@Override
	protected void onDestroy() {
		// Dialogs are released before the activity leaves AppManager's tracking and before the
		// platform tears down the window.
		releaseResources();
		
		AppManager.removeActivity(this);
		
		super.onDestroy();
	}
	
	/**
	 * 释放相关资源
	 */
	private void releaseResources() {
		// 释放dialog资源
		titleBar.hideLoading();
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
	}
	
	/**
	 * 检查用户状态，决定提示用户吊起的页面
	 */
	protected void checkCustomerStatus() {
		// The values come from C2cApp's static getters, not from this activity's copied fields.
		// The request is sent as code "036" with both loading flags false.
		ParamMap paramMap = new ParamMap();
		//用户ID
		paramMap.put("customerId", C2cApp.getCustomerId());
		//用户手机号
		paramMap.put("userName", C2cApp.getMobile());
		//用户验证码
		paramMap.put("verificationCode", C2cApp.getVerificationCode());
		HttpHelper.sendPost(paramMap, "036",
				new StateQueryHandler(this, false, false));
	}
	
	/**
	 * 显示授权填写提示
	 */
	protected void showAuthorizationTip() {
		if (messageDialog != null) {
			messageDialog.dismiss();
		}
		// The local name and the field refer to the same dialog, so a later showAlert or
		// releaseResources can dismiss it.
		MessageDialog tipDialog = messageDialog = new MessageDialog(context);
		
		// 不能点击空白处取消
		tipDialog.setCancelable(false);
		
		tipDialog
				.setTitleText("填写授信信息")
				.setMessage("为了您更好的体验我们的服务，请完善您的个人信息")
				.setCancelButton("取消", null)
				.setConfirmButton("去完善", new CreditInfoDialogListener(this));
		tipDialog.show();
	}
	
	/**
	 * 简单json解析
	 *
	 */
	public class CodeResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
		
		/**
		 * 可以在请求时放入该变量做判断
		 */
		private boolean useLoading;
		/**
		 * Both flags are fixed at construction and passed to setLoadingState at every stage of the
		 * request.
		 */
		private boolean useTitleLoading;
		
		public CodeResponseHandler(boolean useLoading,
				boolean useTitleLoading) {
			this.useLoading = useLoading;
			this.useTitleLoading = useTitleLoading;
		}
		
		@Override
		public void onStart() {
			super.onStart();
			// 开始设置加载
			setLoadingState(0, useLoading, useTitleLoading);
		}
		
		@Override
		public final void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
			// The loading state ends before the body is examined, so the later branches run with
			// loading already cleared.
			setLoadingState(1, useLoading, useTitleLoading);
			// optString yields an empty string when CODE is missing, so the equals check below
			// cannot throw.
			String ret_code = responseObject.optString("CODE");
			JSONObject jsonObject = responseObject;
			// jsonObject is the same object as responseObject, so rewriting DATA here changes what
			// onSuccess(JSONObject) later receives.
			if (jsonObject != null) {
				// 获取DATA的值解密
				String dataValue = Base64DesCodec.decryptDefault(jsonObject.optString("DATA"));
				if (!TextUtils.isEmpty(dataValue)) {
					// 解密
					dataValue = CodecUtils.decode(dataValue);
					// 再次加密
					dataValue = Base64DesCodec.encryptDefault(dataValue);
					try {
						// 将加密后数据写回到原来的JSONObject中
						jsonObject.put("DATA", dataValue);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// 判断返回码
			if (ret_code.equals("1000")) {
				// 系统提示
				showState(0);
			} else if (isErrorCode(ret_code)) {
				// 使之重新登录
				showReloginDialog(AppConstants.errorMessages.get(ret_code));
			} else {
				// Reached only when CODE is neither "1000" (which shows state page 0) nor a
				// relogin code (which opens the relogin dialog).
				onSuccess(responseObject);
			}
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
				JSONObject errorResponse) {
			// Only this overload calls super before ending the loading state; all the failure
			// overloads end in the overridable onFailure(Throwable).
			super.onFailure(statusCode, headers, throwable, errorResponse);
			setLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable, String errorResponse) {
			setLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable,
				JSONObject errorResponse) {
			setLoadingState(2, useLoading, useTitleLoading);
			onFailure(throwable);
		}
		
		/**
		 * Empty hook for subclasses. It receives the response with DATA already rewritten.
		 */
		@Override
		public void onSuccess(JSONObject responseObject) {
			
		}

		@Override
		public void onFailure(Throwable throwable) {
			showError(throwable);
		}
		
	}

	/**
	 * Unlike CodeResponseHandler, this handler decodes the raw string body with CodecUtils before
	 * parsing and does not inspect any return code.
	 */
	public class JsonResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
		private boolean useLoading;
		private boolean useTitleLoading;

		public JsonResponseHandler(boolean useLoading, boolean useTitleLoading) {
			this.useLoading = useLoading;
			this.useTitleLoading = useTitleLoading;
		}

		@Override
		public void onStart() {
			super.onStart();
			FindPasswordBaseActivity.this.logMessage("请求开始");
			FindPasswordBaseActivity.this.setLoadingState(0,
					this.useLoading, this.useTitleLoading);
		}

		@Override
		public final void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			FindPasswordBaseActivity.this.setLoadingState(1,
					this.useLoading, this.useTitleLoading);
			// The body is decoded before it is parsed. When parsing fails, a new Throwable goes to
			// onFailure, which by default shows it as a toast; the loading state has already been
			// ended as a success.
			String str = CodecUtils.decode(responseString);
			FindPasswordBaseActivity.this.logMessage("responseBody = " + str);
			
			try {
				onSuccess(new JSONObject(str));
			} catch (JSONException e) {
				FindPasswordBaseActivity.this.logMessage("转换到JSON对象时出现异常 " + e);
				onFailure(new Throwable("转换到JSON对象时出现异常"));
			}
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
			FindPasswordBaseActivity.this.setLoadingState(2,
					this.useLoading, this.useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable,
				String errorResponse) {
			FindPasswordBaseActivity.this.setLoadingState(2,
					this.useLoading, this.useTitleLoading);
			onFailure(throwable);
		}

		@Override
		public final void onFailure(int statusCode, Throwable throwable,
				JSONObject errorResponse) {
			FindPasswordBaseActivity.this.setLoadingState(2,
					this.useLoading, this.useTitleLoading);
			onFailure(throwable);
		}
		
		/**
		 * 在这里将请求结果序列化为JSON对象再操作
		 * @param jsonObject
		 */
		@Override
		public void onSuccess(JSONObject jsonObject) {
			
		}
		
		/**
		 * 简单显示网络错误信息
		 * @param throwable
		 */
		@Override
		public void onFailure(Throwable throwable) {
			// Shows the throwable's toString as a short toast.
			showError(throwable);
		}

	}

	/**
	 * CDO链接
	 */
	public class CdoCallback extends CdoResponseHandler {
		
		/** 是否使用加载提示框 */
		private boolean useLoading;
		/** 是否使用标题进度条 */
		private boolean useTitleLoading;
		
		/**
		 * Stores the loading flags that every callback stage passes to setLoadingState.
		 */
		public CdoCallback(boolean useLoading,
				boolean useTitleLoading) {
			this.useLoading = useLoading;
			this.useTitleLoading = useTitleLoading;
		}

		@Override
		public void onStart() {
			super.onStart();
			
			// 开始设置加载
			logMessage("CDO链接开始");
			setLoadingState(0, useLoading, useTitleLoading);
		}
		
		@Override
		public final void onCdoResult(TypedRecord result,
				JSONObject responseObject, HttpResponse2 response) {
			super.onCdoResult(result, responseObject, response);
			logMessage("CDO链接成功");
			
			// Both hooks run, onDataParsed before onDataReceived, and only then is loading ended.
			// A subclass hook that throws therefore leaves the loading UI showing.
			int statusCode = response.getCode();
			String responseBody = response.getMessage();
			onDataParsed(result, response);
			onDataReceived(result, statusCode, responseBody);
			// 设置加载
			setLoadingState(1, useLoading, useTitleLoading);
		}

		@Override
		public final void onFailure(String responseBody,
				Object error) {
			// The response body is shown as a toast before the loading state is set to failed.
			super.onFailure(responseBody, error);
			logMessage("CDO链接失败");
			showErrorMessage(responseBody);
			// 设置加载
			setLoadingState(2, useLoading, useTitleLoading);
		}
		
		public void onDataReceived(TypedRecord result, int statusCode,
				String responseBody) {
			
		}
		
		public void onDataParsed(TypedRecord result, HttpResponse2 response) {
			
		}
		
		public void onDataFailed(String message, HttpResponse2 response) {
			showToast(message);
		}
		
		public void showErrorMessage(String errorMessage) {
			showToast(errorMessage);
		}
	}
	
}
