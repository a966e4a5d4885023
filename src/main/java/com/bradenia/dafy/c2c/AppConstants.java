package com.bradenia.dafy.c2c;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import android.graphics.Color;

import com.bradenia.dafy.c2c.util.Md5Util;

/**
 * App-wide settings, server addresses and code tables. Every address is built from serverHost and
 * serverPort (system properties c2c.server.host / c2c.server.port), so the app only ever talks to
 * that one server.
 */
public class AppConstants {

	// ---- server ----
	public static String serverHost = System.getProperty("c2c.server.host", "127.0.0.1");
	/** With its colon, as callers concatenate it: "http://" + serverHost + serverPort. */
	public static String serverPort = ":" + System.getProperty("c2c.server.port", "18080");
	private static final String server = "http://" + serverHost + serverPort;

	// CDO transactions (handleTrans.cdo)
	public static String ssoUrl = server + "/sso/handleTrans.cdo";
	public static String rpUrl = server + "/rp/handleTrans.cdo";
	public static String mallUrl = server + "/mall/handleTrans.cdo";
	public static String lifeUrl = server + "/life/handleTrans.cdo";
	public static String dafeidaiUrl = server + "/dafeidai/handleTrans.cdo";
	public static String toolUrl = server + "/tool/handleTrans.cdo";
	public static String datashowUrl = server + "/datashow/handleTrans.cdo";
	/** The version service (About screen). */
	public static String versionUrl = server + "/mbu/handleTrans.cdo";
	/** The web engine's CDO service. */
	public static String engineCdoUrl = server + "/handleTrans.cdo";

	// CODE/DATA posts
	public static String baseInterfaceSsoUrl = server + "/sso/baseInterface.do";
	public static String baseInterfaceAltUrl = server + "/easyLoan/baseInterface.do";
	public static String dataServletUrl = server + "/easyLoan/dataServlet";

	/** Prefix of pages and relative paths ("sso/life_sdm_*.shtml"). */
	public static String baseUrl = server + "/";
	/** Prefix of the signed O2O GETs: lifeApiBaseUrl + path + "?". */
	public static String lifeApiBaseUrl = server + "/o2o/";
	public static String dataDisplayUrl = server + "/datashow/index.html";
	public static String fileServerUrl = server + "/files";
	public static String legacyServerUrl = server + "/kefu/chat.jsp";
	public static String phoneSegmentUrl = server + "/phoneSegment?tel=";
	/** The server whose Date header gives the Beijing time. */
	public static String timeServerUrl = server + "/";
	/** The company site and its download page. */
	public static String websiteUrl = server + "/";
	public static String downloadPageUrl = server + "/mobile/download.html";
	public static String recordUrl = server + "/easyLoan/help/record.jsp";
	/** The shop map's nearby search. */
	public static String mapSearchUrl = server + "/geosearch/v3/nearby";
	/** The payment SDK's gateway. */
	public static String payBaseUrl = server;
	public static String payApiBaseUrl = server;
	public static String payTnServiceUrl = server + "/sim/gettn";
	public static String payPromoUrl = server + "/views.do";

	/** Suffix of the life_sdm signatures. */
	public static String zKeyParam = "&zkey=ZKEY_PLACEHOLDER";

	// ---- flags ----
	public static boolean debugEnabled = AppConfig.IS_TEST_ENVIRONMENT;
	/** True when the update is forced (set from the online parameter at start). */
	public static boolean releaseMode = false;
	public static boolean deviceCheckEnabled = false;
	public static boolean wifiCheckEnabled = false;
	public static boolean crashReportEnabled = false;
	/** Pays 0.01 for every DaFeiBao purchase. */
	public static boolean payTestMode = false;

	// ---- numbers ----
	/** Loan amount limits, yuan. */
	public static double amountUnit = 500;
	public static double amountScale = 50000;
	/** Buy limits of the current product, yuan (from its amountMin/amountMax; 0 max = no limit). */
	public static double minBuyAmount = 0;
	public static double maxBuyAmount = 0;
	/** "success" extra of the buy result screen. */
	public static int buySuccessCode = 1;
	public static int defaultMinValue = 1;
	public static int defaultStep = 0;
	public static int grayColor = Color.GRAY;
	public static int redColor = Color.RED;

	// ---- session values ----
	/** The APK URL of the latest version. */
	public static String apkDownloadLink;
	public static JSONObject cachedUserInfo;
	public static Object currentPayOrder;

	/** Test account: typing its phone fills its password. */
	public static String testPhoneA = "13800000000";
	public static String testPinA = "a123456";

	// ---- code tables ----
	/** Codes that end the session: the relogin dialog opens with errorMessages.get(code). */
	public static String[] reloginCodes = { "097", "098", "099" };

	/** Server reply codes to messages; "666" is the default. */
	public static Map<String, String> errorMessages = new HashMap<String, String>();
	/** Bank code to bank name. */
	public static Map<String, String> bankCodesCommon = new LinkedHashMap<String, String>();
	/** Banks a card may be bound to, code to name (the spinners show the names). */
	public static Map<String, String> bankCodesAlt = new LinkedHashMap<String, String>();
	/** Bank name to icon file in assets. */
	public static Map<String, String> bankIconMap = new HashMap<String, String>();
	/** Card type to its name. */
	public static Map<String, String> depositTypeMap = new HashMap<String, String>();
	/** Shop order state to its name. */
	public static Map<String, String> orderStatusMap = new HashMap<String, String>();
	/** O2O transaction type, keyed by Md5Util.md5 of the type, to its name. */
	public static Map<String, String> transactionTypes = new HashMap<String, String>();

	static {
		errorMessages.put("000", "操作成功");
		errorMessages.put("666", "系统繁忙，请稍后再试");
		errorMessages.put("888", "暂无数据");
		errorMessages.put("008", "原密码错误");
		errorMessages.put("033", "您的帐号已锁定，第二天自动解锁");
		errorMessages.put("041", "手机号码与用户名不匹配");
		errorMessages.put("444", "账户已被终止授信");
		errorMessages.put("777", "第三方接口错误");
		errorMessages.put("097", "您的帐号已在其他设备登录，请重新登录");
		errorMessages.put("098", "登录已超时，请重新登录");
		errorMessages.put("099", "登录信息已失效，请重新登录");
		errorMessages.put("0021", "产品剩余额度不足");
		errorMessages.put("0022", "银行卡余额不足");
		errorMessages.put("0023", "支付未完成");
		errorMessages.put("0024", "购买金额不在产品限额内");

		String[][] banks = { { "ICBC", "中国工商银行" }, { "ABC", "中国农业银行" }, { "BOC", "中国银行" },
				{ "CCB", "中国建设银行" }, { "BCOM", "交通银行" }, { "CMB", "招商银行" }, { "CEB", "中国光大银行" },
				{ "CIB", "兴业银行" }, { "CMBC", "中国民生银行" }, { "CITIC", "中信银行" }, { "SPDB", "浦发银行" },
				{ "PAB", "平安银行" }, { "HXB", "华夏银行" }, { "GDB", "广发银行" }, { "PSBC", "中国邮政储蓄银行" } };
		for (String[] bank : banks) {
			bankCodesCommon.put(bank[0], bank[1]);
			bankCodesAlt.put(bank[0], bank[1]);
			bankIconMap.put(bank[1], "BANK_" + bank[0] + ".png");
		}

		depositTypeMap.put("1", "储蓄卡");
		depositTypeMap.put("2", "信用卡");

		orderStatusMap.put("0", "已取消");
		orderStatusMap.put("1", "待付款");
		orderStatusMap.put("2", "已付款");
		orderStatusMap.put("3", "已发货");
		orderStatusMap.put("4", "已完成");

		transactionTypes.put(Md5Util.md5("1"), "支付");
		transactionTypes.put(Md5Util.md5("2"), "充值");
		transactionTypes.put(Md5Util.md5("3"), "提现");
	}
}
