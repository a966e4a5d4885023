/*
 * Keeps process-wide state for the app. onCreate fills the static device fields (version, device
 * id, MAC, real-device flag), stores the cache file paths in SharedPreferences and builds a
 * SystemBean from TelephonyManager. Most settings go through getPreferences and one cached editor
 * whose put helpers commit at once, so the typed getters and setters are thin wrappers around
 * fixed keys. Instance fields hold screen data loaded elsewhere until clearCache nulls them.
 * Static helpers read appContext and activityManager, which onCreate sets, so onCreate has to run
 * before any of them.
 */
package com.bradenia.dafy.c2c;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.bradenia.dafy.c2c.bean.AddressBean;
import com.bradenia.dafy.c2c.bean.AvaliableCreditBean;
import com.bradenia.dafy.c2c.bean.BillBean;
import com.bradenia.dafy.c2c.bean.DaFeiBaoBean;
import com.bradenia.dafy.c2c.bean.IPhone6ActivityDetailsBean;
import com.bradenia.dafy.c2c.bean.LoanDetailsBean;
import com.bradenia.dafy.c2c.bean.MySelfUIBean;
import com.bradenia.dafy.c2c.bean.O2OPayBean;
import com.bradenia.dafy.c2c.bean.O2OPayResultBean;
import com.bradenia.dafy.c2c.bean.O2ORechargeResultBean;
import com.bradenia.dafy.c2c.bean.O2OTradingDeatilsUIBean;
import com.bradenia.dafy.c2c.bean.O2OTradingRecordUIBean;
import com.bradenia.dafy.c2c.bean.O2OWithdrawalResultBean;
import com.bradenia.dafy.c2c.bean.ProductAddressBean;
import com.bradenia.dafy.c2c.bean.ProductResultBean;
import com.bradenia.dafy.c2c.bean.RepaymentBean;
import com.bradenia.dafy.c2c.bean.ShopHomeProductBean;
import com.bradenia.dafy.c2c.bean.SystemBean;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.bradenia.dafy.c2c.bean.UserLoanFinancialBean;
import com.bradenia.dafy.c2c.bean.uibean.financing.DaFeiBaoBuyUIBean;
import com.bradenia.dafy.c2c.bean.uibean.financing.DaFeiBaoUIBean;
import com.bradenia.dafy.c2c.bean.uibean.financing.FinancingUIBean;
import com.bradenia.dafy.c2c.bean.uibean.shop.OrderBean;
import com.bradenia.dafy.c2c.bean.uibean.shop.ProductBean;
import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;
import com.bradenia.dafy.c2c.net.ApiRequester;
import com.bradenia.dafy.c2c.receiver.ScreenObserver;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.FileUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.ui.more.GesturePasswordActivity;
import com.loopj.android.image.SmartImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Application类
 * 
 * @description 主要提供与其他应用程序组件（如 Activities 或 Services ）和应用程序有关的状态的基础类
 * 
 */
public class C2cApp extends Application {
	
	public final static String TAG = C2cApp.class.getSimpleName();
	
	public final static String LOGIN_CACHE_FILE_NAME = "login.dafy";
	public final static String APP_UPDATE_CACHE_FILE_NAME = "appUpdate.dafy";
	public final static String COMPANY_FILE_NAME = "dafycompany.txt";
	/**
	 * Set only when external storage reports MEDIA_MOUNTED in onCreate; otherwise it stays null.
	 */
	public static String companyFilePath;
	
	public final static String PREFS_NAME = "dafy_data";
	
	/**
	 * Created on first use by getPreferences and getPrefsEditor, then reused for the life of the
	 * process.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;
	
	///////////////// 手势密码  ////////////////
	public final static String GESTURE_LAYOUT_ON_LEFT = "gesture_layout_on_left";
	public final static String GESTURE_LAYOUT_ON_RIGHT = "gesture_layout_on_right";
	/**
	 * Non-null only after setScreenLockEnabled(true); cleared again by
	 * setScreenLockEnabled(false).
	 */
	public static ScreenObserver screenLockReceiver;
	/**
	 * Assigned in onCreate and read by isAppInForeground.
	 */
	private static ActivityManager activityManager;
	/**
	 * Overwritten on every isAppInForeground call.
	 */
	private static String packageName;
	/**
	 * Overwritten on every startGestureUnlock call that passes its checks.
	 */
	private static Intent intent;
	
	//////////////// 系统信息 ////////////////
	private static boolean isMobileDevice;
	/**
	 * Built once by initSystemInfo and reset to null when building fails, so a later call retries.
	 */
	private static SystemBean systemInfo;
	private static TelephonyManager telephonyManager;
	private static Resources resources;
	
	/**
	 * Set in onCreate; every static helper here dereferences it, so calling one before onCreate
	 * throws NullPointerException.
	 */
	public static Context appContext;
	
	public static String filesDirPath;
	
	/**
	 * 数据访问管理器
	 */
	public static ApiRequester dataManager;

	/**
	 * Order matters. appContext is set before the cache paths are written, because putString
	 * reaches getPreferences, which reads appContext. The version and device fields are filled
	 * before initSystemInfo, which copies them into the SystemBean.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		filesDirPath=appContext.getFilesDir().getPath();
		resources = getResources();
		// Both paths are written again on every start as <filesDir>/login.dafy and
		// <filesDir>/appUpdate.dafy, so the stored values follow the current files directory.
		setUserInfoCachePath(filesDirPath + File.separator + LOGIN_CACHE_FILE_NAME);
		setAppUpdateInfoCachePath(filesDirPath + File.separator + APP_UPDATE_CACHE_FILE_NAME );
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			companyFilePath=Utils.getSdcardPath() + File.separator + COMPANY_FILE_NAME;
		}
		activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		versionName = DeviceInfo.getVersionName(appContext);
		versionCode = DeviceInfo.getVersionCode(appContext);
		isMobileDevice = DeviceInfo.isRealDevice(appContext);
		imei = DeviceInfo.getDeviceId(appContext);
		macAddress = DeviceInfo.getMacAddress(appContext);
		//非调试模式下以"isMustUpdate"在线参数决定
		if(!AppConstants.debugEnabled) {
			// Outside debug mode, releaseMode comes from the Umeng online parameter. isMustUpdate
			// gives true unless the value is exactly "false".
			AppConstants.releaseMode = isMustUpdate();
		}
		LogUtils.log("当前设备：" + (isMobileDevice ? "移动设备" : "模拟设备"));
		LogUtils.log("当前环境：" + (AppConstants.debugEnabled ? "测试环境" : "生产环境"));
		LogUtils.log("当前版本：" + versionName);
		LogUtils.log("IMEI：" + imei);
		LogUtils.log("MAC：" + macAddress);
		
		//IMPORTANT ! 必须在使用百度产品前初始化,才能得到工作!
		SDKInitializer.initialize(getApplicationContext());
		
		//初始化手机系统相关信息
		initSystemInfo();
	}

	/**
	 * 获取数据访问管理器
	 * @return
	 */
	public ApiRequester getDataManager() {
		// Creates the requester on the first call and returns the same static instance afterwards.
		if(dataManager == null) {
			dataManager = new ApiRequester(this);
		}
		return dataManager;
	}
	
	/**
	 * 保存登录信息
	 * @param user 用户信息
	 * @param userInfo 写入用户信息缓存文件的内容
	 * @param pwd 登录密码
	 */
	public void saveLoginInfo(final UserBean user,final String userInfo,String pwd) {
		//重置手势密码错误次数及解锁状态
		setUnlockErrorCount(0);
		setMustUnlockScreen(false);
		// Each setter below commits its own key, so the login data reaches preferences one key at
		// a time rather than in a single write.
		setCurrentUser(user);
		setState(user.getState());
		setCustomerId(user.getCustomerId());
		setUserName(user.getUserName());
		setMobile(user.getMobile());
		// The same number is stored under both "mobile" and "phone"; getMobile and getPhone read
		// the two keys separately.
		savePhone(user.getMobile());//保存登录号码
		setLoginPassword(pwd);
		setVerificationCode(user.getVerificationCode());
		// Both checks are switched on globally each time a login is saved.
		AppConstants.deviceCheckEnabled = true;
		AppConstants.wifiCheckEnabled = true;
		//保存用户信息到缓存文件
		new UserInfoUploadTask(this,userInfo).execute();
	}
	/**
	 * Kept only in memory. A new process starts with null here even though the login keys in
	 * preferences survive.
	 */
	public UserBean getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(UserBean currentUser) {
		this.currentUser = currentUser;
	}
	
	//=============== SharedPreferences 操作 ===================

	public static SharedPreferences getPreferences() {
		// Private preferences file "dafy_data". The first call needs appContext, which onCreate
		// sets.
		if(prefs == null) {
			prefs = appContext.getSharedPreferences(PREFS_NAME
					, android.content.Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	/**
	 * One editor is cached and shared. Since each put helper below commits right after its put, no
	 * edits stay pending between helper calls.
	 */
	@SuppressLint("CommitPrefEdits")
	public static SharedPreferences.Editor getPrefsEditor() {
		if(prefsEditor == null) {
			prefsEditor = getPreferences().edit();
		}
		return prefsEditor;
	}
	
	/**
	 * commit writes synchronously on the calling thread and returns whether the write succeeded;
	 * every put helper passes that result back.
	 */
	public static boolean putString(String key,String value) {
		return getPrefsEditor().putString(key, value).commit();
	}
	public static boolean putInt(String key,int value) {
		return getPrefsEditor().putInt(key, value).commit();
	}
	public static boolean putLong(String key,long value) {
		return getPrefsEditor().putLong(key, value).commit();
	}
	public static boolean putBoolean(String key,boolean value) {
		return getPrefsEditor().putBoolean(key, value).commit();
	}
	public static boolean putFloat(String key,float value) {
		return getPrefsEditor().putFloat(key, value).commit();
	}
	/**
	 * putStringSet exists only from API level 11, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public static boolean putStringSet(String key,Set<String> set) {
		return getPrefsEditor().putStringSet(key, set).commit();
	}
	
	//=============== 系统、安装、用户、字符串、整型、长整型、布尔型  ===================
	
	public static boolean setCustomerId(String newCustomerId) {
		// getCustomerId returns null until this key has been written.
		return putString("customerId", newCustomerId);
	}
	public static String getCustomerId() {
		return getPreferences().getString("customerId", null);
	}
	
	public static String getUserName() {
		return getPreferences().getString("userName", null);
	}
	public static boolean setUserName(String userName) {
		return putString("userName", userName);
	}
	
	public static String getMobile() {
		// Defaults to an empty string, unlike getCustomerId, which defaults to null.
		return getPreferences().getString("mobile", "");
	}
	public static boolean setMobile(final String mobile) {
		return putString("mobile", mobile);
	}
	
	public static boolean setVerificationCode(final String verificationCode) {
		return putString("verificationCode",verificationCode);
	}
	public static String getVerificationCode() {
		return getPreferences().getString("verificationCode", "");
	}
	
	/**
	 * 当前屏幕状态是否需要手势密码解锁
	 * @return 默认未锁屏(false)
	 */
	public static boolean isMustUnlockScreen() {
		// Set to false by saveLoginInfo; startGestureUnlock launches the unlock screen only while
		// this is true.
		return getPreferences().getBoolean("isMustUnlockScreen", false);
	}
	public static boolean setMustUnlockScreen(boolean isMustUnlockScreen) {
		return putBoolean("isMustUnlockScreen", isMustUnlockScreen);
	}
	
	public static String getLoginPassword() {
		return getPreferences().getString("loginPassword", null);
	}
	public static boolean setLoginPassword(final String loginPassword) {
		return putString("loginPassword",loginPassword);
	}
	
	/**
	 * Instance methods, though they touch only the static preferences; both read back "" when
	 * nothing is stored.
	 */
	public boolean saveSmsEndTime(String smsEndTime){
		return putString("smsEndTime", smsEndTime);
	}
	public String getSmsEndTime(){
		return getPreferences().getString("smsEndTime", "");
	}
	public boolean saveCallEndTime(String callEndTime){
		return putString("callEndTime", callEndTime);
	}
	public String getCallEndTime(){
		return getPreferences().getString("callEndTime", "");
	}
	
	public static String getLockKey() {
		// null means no gesture key is stored; startGestureUnlock needs a non-null key.
		return getPreferences().getString("lock_key", null);
	}
	public static boolean setLockKey(final String lockKey) {
		return putString("lock_key",lockKey);
	}
	/**
	 * 返回手势密码错误延迟锁定时间
	 * @return 默认5000毫秒
	 */
	public static long getDelayLockTime() {
		// Default 5 * 1000 = 5000 milliseconds when nothing is stored.
		return getPreferences().getLong("delayLockTime", 5 * 1000);
	}
	public static boolean setDelayLockTime(final long delayLockTime) {
		return putLong("delayLockTime",delayLockTime);
	}
	
	private static boolean clearLockKey() {
		// A null value passed to putString removes the key, so getLockKey returns null afterwards.
		return putString("lock_key",null);
	}
	
	public static int getUnlockErrorCount() {
		// Starts at 0 and is reset to 0 by saveLoginInfo.
		return getPreferences().getInt("unlockErrorCount", 0);
	}
	public static boolean setUnlockErrorCount(final int count) {
		return putInt("unlockErrorCount", count);
	}
	
	/**
	 * 手势密码是否开启
	 * @return 默认未开启
	 */
	public static boolean isGestureOpen() {
		return getPreferences().getBoolean("isGestureOpen", false);
	}
	public static boolean setGestureOpen(final boolean isGestureOpen) {
		return putBoolean("isGestureOpen", isGestureOpen);
	}
	
	/**
	 * Called from onCreate with the login cache path; UserInfoUploadTask reads it back when it
	 * writes.
	 */
	public static boolean setUserInfoCachePath(final String path) {
		return putString("userInfoCachePath", path);
	}
	public static String getUserInfoCachePath() {
		return getPreferences().getString("userInfoCachePath", null);
	}
	
	public static boolean setAppUpdateInfoCachePath(final String path) {
		return putString("appUpdateInfoCachePath", path);
	}
	public static String getAppUpdateInfoCachePath() {
		return getPreferences().getString("appUpdateInfoCachePath", null);
	}
	
	public static boolean isShowTotalProfit() {
		// Defaults to true when the key is missing, unlike most flags here.
		return getPreferences().getBoolean("isShowTotalProfit", true);
	}
	public static boolean setShowTotalProfit(final boolean isShowTotalProfit) {
		return putBoolean("isShowTotalProfit", isShowTotalProfit);
	}
	
	public static boolean isOneHandOperation() {
		return getPreferences().getBoolean("isOneHandOperation", false);
	}
	public static boolean setOneHandOperation(final boolean isOneHandOperation) {
		return putBoolean("isOneHandOperation", isOneHandOperation);
	}
	
	public static String getGestureLayoutPosition() {
		// Falls back to GESTURE_LAYOUT_ON_LEFT when no position has been stored.
		return getPreferences().getString("gestureLayoutPosition", GESTURE_LAYOUT_ON_LEFT);
	}
	public static boolean setGestureLayoutPosition(final String position) {
		return putString("gestureLayoutPosition", position);
	}
	
	public static boolean isTactileFeedback() {
		return getPreferences().getBoolean("isTactileFeedback", false);
	}
	public static boolean setTactileFeedback(final boolean isTactileFeedback) {
		return putBoolean("isTactileFeedback", isTactileFeedback);
	}
	
	public static boolean isAnimUsable() {
		return getPreferences().getBoolean("isAnimUsable", false);
	}
	public static boolean setAnimUsable(final boolean isAnimUsable) {
		return putBoolean("isAnimUsable", isAnimUsable);
	}
	
	public static boolean isWifiAutoUpdate() {
		// Defaults to true; checkUpdate runs only while this is true.
		return getPreferences().getBoolean("isWifiAutoUpdate", true);
	}
	public static boolean setWifiAutoUpdate(final boolean isWifiAutoUpdate) {
		return putBoolean("isWifiAutoUpdate", isWifiAutoUpdate);
	}
	
	public static boolean setCacheNewVersion(boolean isCacheNewVersion) {
		// SilentUpdateListener stores here whether serializing the update response succeeded.
		return putBoolean("isCacheNewVersion", isCacheNewVersion);
	}
	public static boolean isCacheNewVersion() {
		return getPreferences().getBoolean("isCacheNewVersion", false);
	}
	
	
	public static long getLastBuyDaFeiBaoTime() {
		// These time keys all default to 0L, meaning no time has been recorded yet.
		return getPreferences().getLong("lastBuyDaFeiBaoTime", 0L);
	}
	public static boolean setLastBuyDaFeiBaoTime(final long lastBuyDaFeiBaoTime) {
		return putLong("lastBuyDaFeiBaoTime", lastBuyDaFeiBaoTime);
	}
	public static boolean setLastGetSmsCodeTime(final long lastGetSmsCodeTime) {
		return putLong("lastGetSmsCodeTime", lastGetSmsCodeTime);
	}
	public static long getLastGetSmsCodeTime() {
		return getPreferences().getLong("lastGetSmsCodeTime", 0L);
	}
	public static boolean setLastRepaymentApplyTime(final long lastRepaymentApplyTime) {
		return putLong("lastRepaymentApplyTime", lastRepaymentApplyTime);
	}
	public static long getLastRepaymentApplyTime() {
		return getPreferences().getLong("lastRepaymentApplyTime", 0L);
	}
	public static boolean setLastLoanApplyTime(final long lastLoanApplyTime) {
		return putLong("lastLoanApplyTime", lastLoanApplyTime);
	}
	public static long getLastLoanApplyTime() {
		return getPreferences().getLong("lastLoanApplyTime", 0L);
	}
	public static boolean setLastCreateVerifyCodeTime(final long lastCreateVerifyCodeTime) {
		return putLong("lastCreateVerifyCodeTime", lastCreateVerifyCodeTime);
	}
	public static long getLastCreateVerifyCodeTime() {
		return getPreferences().getLong("lastCreateVerifyCodeTime", 0L);
	}
	
	/**
	 * 获取用户当前状态
	 * @return 状态值，未保存时为null
	 */
	public static String getState() {
		return getPreferences().getString("state", null);
	}
	/**
	 * 保存用户状态
	 * @param state 状态值
	 */
	public static void setState(final String state) {
		 // Unlike the other setters, the commit result is discarded.
		 putString("state", state);
	}
	
	/**
	 * 设置是否启动手机锁屏监听
	 * @param enabled
	 * @return 设置是否成功
	 */
	public static boolean setScreenLockEnabled(boolean enabled) {
		boolean result = false;
		// Enabling always returns true after registering a new observer.
		if(enabled) {	//启动
			screenLockReceiver = new ScreenObserver(appContext);
			screenLockReceiver.register();
			result = true;
		} else {		//取消
			// Disabling clears the gesture-open flag only when an observer exists. The lock key is
			// removed in either case, and the result is that commit's outcome.
			if(screenLockReceiver != null) {
				screenLockReceiver.unregister();
				screenLockReceiver = null;
				setGestureOpen(false);
			}
			result = clearLockKey();
		}
		return result;
	}
	
	@Override
	public void onLowMemory() {
		Log.e(TAG, "警告：内存过低！");
		super.onLowMemory();
	}
	
	public static boolean isAppInForeground() {
		boolean result = false;
		// Returns true only when a running process named after the package reports
		// IMPORTANCE_FOREGROUND. getRunningAppProcesses may return null, and then the result stays
		// false.
		packageName = appContext.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager
				.getRunningAppProcesses();
		if (appProcessInfos != null) {
			for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
				if (appProcessInfo.processName.equals(packageName)
						&& appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 启动手势密码解锁界面
	 * @return 启动界面是否成功
	 */
	public static boolean startGestureUnlock() {
		boolean result = false;
		// All three must hold: gesture enabled, a stored key, and the must-unlock flag set.
		if (isGestureOpen() && getLockKey() != null
				&& isMustUnlockScreen()) {
			intent = new Intent(appContext, GesturePasswordActivity.class);
			// NEW_TASK is required because the activity starts from the application context rather
			// than from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
			result = true;
		}
		return result;
	}

	public static void onPause(Context context) {
	}
	
	public static void onResume(Context context) {
		// Forwards the resume event to Umeng analytics.
		MobclickAgent.onResume(context);
	}
	
	/**
	 * 开始推送服务
	 * @param context
	 */
	public static void startPush(Context context) {
		// JPush starts only on a real device; its debug mode follows AppConstants.debugEnabled.
		if(isMobileDevice) {
			cn.jpush.android.api.JPushInterface.setDebugMode(AppConstants.debugEnabled);
			cn.jpush.android.api.JPushInterface.init(context);
			LogUtils.log("已开启极光推送");
		}
	}
	
	/**
	 * 恢复推送服务
	 * @param context
	 */
	public static void resumePush(Context context) {
		if(isMobileDevice) {
			cn.jpush.android.api.JPushInterface.resumePush(context);
		}
	}
	
	/**
	 * 停止推送服务
	 * @param context
	 */
	public static void stopPush(Context context) {
		if(isMobileDevice) {
			cn.jpush.android.api.JPushInterface.stopPush(context);
		}
	}
	
	/**
	 * 获取用户头像的映射图
	 */
	public static Map<String,Bitmap> userIconCache = new HashMap<String, Bitmap>();
	
	/**
	 * 获取用户头像
	 * @return
	 */
	public static Bitmap getUserIcon() {
		// Looks up the icon by the current customerId. On a miss it loads
		// .Card2Card/<customerId>/icon/usericon.png through FileUtils and stores whatever comes
		// back. A stored null reads as a miss, so the next call tries the file again.
		StringBuilder builder = new StringBuilder();
		Bitmap bitmap = userIconCache.get(getCustomerId());
		if(bitmap == null) {
			builder.append(".Card2Card").append(File.separator);
			builder.append(getCustomerId());
			builder.append("/icon").append(File.separator);
			builder.append("usericon.png");
			bitmap = FileUtils.loadBitmapFile(builder.toString());
			setUserIcon(bitmap);
		}
		return bitmap;
	}
	
	/**
	 * 设置用户头像
	 * @param userIcon
	 */
	public static void setUserIcon(final Bitmap userIcon) {
		// Keyed by the current customerId, which may be null before login. HashMap accepts a null
		// key.
		userIconCache.put(getCustomerId(), userIcon);
	}
	
	/**
	 * 用户目录名，与用户头像所在的 .Card2Card/&lt;customerId&gt;/ 目录相同
	 * @return customerId 加路径分隔符
	 */
	public static String getDirName() {
		// With no stored customerId, string concatenation gives "null" followed by the separator.
		return getCustomerId() + File.separator;
	}
	
	/**
	 * 本地加载用户头像图片
	 * @param userIconFile 头像图片的路径
	 */
	public static void loadUserIcon(String userIconFile) {
		// Replaces the cached icon only when loading returns a bitmap; a failed load keeps the
		// previous one.
		Bitmap bitmap = FileUtils.loadBitmapFile(userIconFile);
		if(bitmap != null) {
			setUserIcon(bitmap);
		}
	}
	
	/**
	 * Reset to false by clearCache.
	 */
	public static boolean isDataLoaded;
	public static String cachedText;
	public List<SmartImageView> imageViews;
	/** 商品详情的图片地址*/
	public List<String> productImageUrls;
	
	/** 存储用户资产信息以供loading*/
	public AvaliableCreditBean availableCredit;
	/** 贷款详情*/
	public List<LoanDetailsBean> loanDetails;
	/** 还款计划查询结果*/
	public List<RepaymentBean> repayments;
	/** 用户及理财产品信息*/
	public FinancingUIBean financingUI;
	/** 购买大肥宝更新后信息展示*/
	public DaFeiBaoUIBean daFeiBaoUI;
	
	/**
	 * 存放购买大肥宝的信息
	 */
	public DaFeiBaoBuyUIBean daFeiBaoBuy;
	
	/**
	 * 大肥宝产品信息
	 */
	public ArrayList<DaFeiBaoBean> daFeiBaoList;
	
	/**
	 * 用户贷款、理财信息
	 */
	public UserLoanFinancialBean userLoanFinancial;
	/**
	 * 生成个人中心UI的数据实体
	 */
	public MySelfUIBean mySelf;
	/**
	 * o2o支付信息
	 */
	public O2OPayBean o2oPay;
	/**
	 * o2o支付结果
	 */
	public O2OPayResultBean o2oPayResult;
	/**
	 * o2o充值
	 */
	public O2ORechargeResultBean o2oRechargeResult;
	/**
	 * o2o交易详情
	 */
	public O2OTradingDeatilsUIBean o2oTradingDetails;
	/**
	 * o2o提现
	 */
	public O2OWithdrawalResultBean o2oWithdrawalResult;
	/**
	 * o2o交易记录
	 */
	public ArrayList<O2OTradingRecordUIBean> o2oTradingRecords;
	
	/**
	 * iPhone6 活动详情
	 */
	public IPhone6ActivityDetailsBean iPhone6Details;
	
	/**
	 * 商品查询结果
	 */
	public ProductResultBean productResult;
	/**
	 * Static, and clearCache leaves it set, unlike the static address.
	 */
	public static ProductAddressBean productAddress;
	public ArrayList<ReceiverInfoBean> receiverInfos;
	public ProductBean product;
	//收货地址
	public static AddressBean address;
	public ReceiverInfoBean receiverInfo;
	public List<OrderBean> orders;
	public List<BillBean> bills;
	public List<String> historyKeywords;
	
	/**
	 * 商城首页商品数据
	 */
	public ArrayList<ShopHomeProductBean> shopHomeProducts;
	
	
	public static Intent JPushIntent;
	private UserBean currentUser;
	/**
	 * These four are filled from DeviceInfo in onCreate and copied into SystemBean by
	 * initSystemInfo.
	 */
	public static int versionCode;
	public static String versionName;
	public static String imei;
	public static String macAddress;
	public static int pendingCount;
	public static UpdateResponse updateResponse;
	public static boolean isUpdateChecked;
	/**
	 * 用户图像
	 */
	public static Bitmap userIcon;
	/**
	 * 清除内存中的缓存数据
	 */
	public void clearCache() {
		// Nulls the per-screen instance data and the static address, and resets isDataLoaded.
		// Fields it leaves set include currentUser, productImageUrls, iPhone6Details,
		// productAddress, cachedText and the icon cache. Preferences are not touched.
		LogUtils.log("正在清除缓存数据");
		availableCredit = null;
		loanDetails = null;
		repayments = null;
		financingUI = null;
		daFeiBaoUI = null;
		daFeiBaoBuy = null;
		userLoanFinancial = null;
		daFeiBaoList = null;
		mySelf =null;
		productResult = null;;
		address = null;
		o2oPay=null;
		o2oPayResult=null;
		o2oRechargeResult=null;
		o2oTradingDetails=null;
		o2oWithdrawalResult=null;
		o2oTradingRecords =null;
		isDataLoaded = false;
		receiverInfos = null;
		product = null;
		receiverInfo = null;
		orders = null;
		bills = null;
		historyKeywords = null;
		imageViews = null;
		shopHomeProducts = null;
		// Only asks the VM to collect; collection is not guaranteed.
		System.gc();
	}
	
	public static SystemBean initSystemInfo() {
		// Once built, later calls return the cached bean without reading TelephonyManager again.
		if(systemInfo == null ) {
			try {
				telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
				systemInfo = new SystemBean();
				systemInfo.setMac(macAddress);
				systemInfo.setDeviceId(imei);
				systemInfo.setPhoneNumber(DeviceInfo.getPhoneNumber(appContext));
				systemInfo.setVersionName(versionName);
				systemInfo.setVersionCode(versionCode);
				systemInfo.setSdkCode(DeviceInfo.getSdkVersion());
				systemInfo.setDeviceSoftwareVersion(telephonyManager.getDeviceSoftwareVersion());
				systemInfo.setNetworkCountryIso(telephonyManager.getNetworkCountryIso());
				systemInfo.setNetworkOperator(telephonyManager.getNetworkOperator());
				systemInfo.setNetworkOperatorName(telephonyManager.getNetworkOperatorName());
				// The network type, phone type and SIM state integers are used directly as indexes
				// into string-array resources. If getNetworkType returned 13, element 13 is taken,
				// and an index past the array's end throws into the catch below.
				systemInfo.setNetworkType(
						resources.getStringArray(R.array.network_type)
						[telephonyManager.getNetworkType()]
						);
				systemInfo.setPhoneType(
						resources.getStringArray(R.array.phone_type)
						[telephonyManager.getPhoneType()]
						);
				systemInfo.setSimCountryIso(telephonyManager.getSimCountryIso());
				systemInfo.setSimOperator(telephonyManager.getSimOperator());
				systemInfo.setSimOperatorName(telephonyManager.getSimOperatorName());
				systemInfo.setSimSerialNumber(telephonyManager.getSimSerialNumber());
				systemInfo.setSimState(
						resources.getStringArray(R.array.sim_state)
						[telephonyManager.getSimState()]
						);
				systemInfo.setSubscriberId(telephonyManager.getSubscriberId());
				systemInfo.setVoiceMailAlphaTag(telephonyManager.getVoiceMailAlphaTag());
				systemInfo.setVoiceMailNumber(telephonyManager.getVoiceMailNumber());
				systemInfo.setNetworkRoaming(telephonyManager.isNetworkRoaming());
				LogUtils.log("网络类型：" + telephonyManager.getNetworkType());
				LogUtils.log("手机类型：" + telephonyManager.getPhoneType());
				LogUtils.log("ISO国家码：" + telephonyManager.getSimCountryIso());
				LogUtils.log("移动网络码：" + telephonyManager.getSimOperator());
				LogUtils.log("服务商名称：" + telephonyManager.getSimOperatorName());
				LogUtils.log("SIM卡序列号：" + telephonyManager.getSimSerialNumber());
				LogUtils.log("系统更多信息：" + systemInfo.toString());
				return systemInfo;
			}catch (Exception e) {
				// Any exception, including a missing permission or a bad index, leaves systemInfo
				// null. This call then returns null and the next one rebuilds from scratch.
				systemInfo = null;
				LogUtils.log("系统信息初始化异常 com.bradenia.dafy.c2c.C2cApp.initSystemInfo()");
			}
		}
		return systemInfo;
	}
	/**
	 * 在线参数，最新版本号
	 * @return 在线最新的版本号(0表示获取失败)
	 */
	public static int getLatestVersionCode() {
		// Times the Umeng lookup with nanoTime so the duration can be logged.
		long pre = System.nanoTime();
		int newVersionCode = 0;
		String newVersion = MobclickAgent.getConfigParams(appContext, "newVersionCode");
		LogUtils.log("友盟保存的版本号：" + newVersion);
		// Empty or non-numeric values give 0, which callers read as a failed lookup.
		if(!TextUtils.isEmpty(newVersion)) {
			try {
				newVersionCode = Integer.parseInt(newVersion);
			}catch (NumberFormatException e) {
				newVersionCode = 0;
			}
		}
		// Only logs the two versions; no comparison is made here.
		if (newVersionCode > 0) {
			LogUtils.log("友盟保存的最新版本号为：" + newVersionCode);
			LogUtils.log("当前应用程序的版本号为：" + versionCode);
		}
		long post = System.nanoTime();
		// Integer division turns nanoseconds into whole milliseconds: 2,500,000 ns logs as 2.
		LogUtils.log("获取友盟在线参数的版本号耗时：" + ((post - pre) / 1000000) + "毫秒");
		return newVersionCode;
	}
	
	/**
	 * 是否需要强制更新 
	 * @return true：强制更新；false：非强制更新
	 */
	public static boolean isMustUpdate() {
		String str = MobclickAgent.getConfigParams(appContext, "isMustUpdate");
		// Case-sensitive comparison, so "", "true" and "False" all give true; only "false" gives
		// false.
		return !str.equals("false");
	}
	
	/**
	 * 在线参数"isActivityEnd"
	 * @return 参数值不为"false"时返回true
	 */
	public static boolean isActivityEnd() {
		String str = MobclickAgent.getConfigParams(appContext, "isActivityEnd");
		// Same rule as isMustUpdate: anything but exactly "false" counts as ended.
		return !str.equals("false");
	}
	
	/**
	 * 应用程序静默更新检测
	 * @param context
	 */
	public static void checkUpdate(Context context) {
		// Both the wifi auto-update preference and a live wifi connection are required before the
		// check starts.
		if (isWifiAutoUpdate()) {
			if (DeviceInfo.isWifiConnected(context)) {
				// Resets Umeng's update settings to defaults before applying the options below.
				// The check runs on appContext, not on the passed context, and
				// SilentUpdateListener receives the result.
				UmengUpdateAgent.setDefault();
				UmengUpdateAgent.setUpdateUIStyle(1);
				UmengUpdateAgent.setUpdateOnlyWifi(true);
				UmengUpdateAgent.setRichNotification(true);
				UmengUpdateAgent.setDeltaUpdate(true);
				UmengUpdateAgent.setUpdateListener(new SilentUpdateListener());
				UmengUpdateAgent.silentUpdate(appContext);
			}
		}
	}
	
	/**
	 * 获取登录号码
	 * @return
	 */
	public String getPhone() {
		return getPreferences().getString("phone", "");
	}
	/**
	 * 保存登录号码
	 * @param phone
	 */
	public void savePhone(String phone){
		// Uses a fresh editor rather than the shared one and ignores the commit result.
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("phone", phone);
		editor.commit();
	}
	/**
	 * 保存customerId
	 * @param customerId
	 */
	public void saveCustomerId(String customerId) {
		// Writes the same "customerId" key as setCustomerId; getSavedCustomerId reads the same
		// value as getCustomerId.
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("customerId", customerId);
		editor.commit();
	}
	public String getSavedCustomerId() {
		return getPreferences().getString("customerId", null);
	}
	/**
	 * 保存验证码
	 * @param verificationCode
	 */
	public void saveVerificationCode(String verificationCode) {
		// Shares the "verificationCode" key with setVerificationCode and getVerificationCode.
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("verificationCode", verificationCode);
		editor.commit();
	}
	public String getSavedVerificationCode() {
		return getPreferences().getString("verificationCode", "");
	}
	
}
