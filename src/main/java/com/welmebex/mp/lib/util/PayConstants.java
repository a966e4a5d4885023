/*
 * Holds payment settings as static fields: server status codes, payment mode numbers, request
 * paths and URLs, and session state such as the app id, tokens, cache key and callback objects.
 * The URLs taken from AppConstants are copied once when this class initialises, so later changes
 * to those fields are not seen here. Most fields are public and non-final, so any code can
 * reassign them at runtime.
 */
package com.welmebex.mp.lib.util;

import com.bradenia.dafy.c2c.AppConstants;

import com.welmebex.mp.lib.message.FraudServiceMessage;
import com.welmebex.mp.lib.message.OrderInfo;

public class PayConstants {

	// 应用ID
	public static String appId;

	public static String sessionTokenValue;
	public static String sessionTokenSecret;
	// 服务端返回状态码信息
	public static final int STATUS_INIT = 0;
	/**
	 * 200, 201 and 202 match the HTTP success codes of the same numbers.
	 */
	public static final int STATUS_OK = 200;
	public static final int STATUS_CREATED = 201;
	public static final int STATUS_ACCEPTED = 202;
	// 支付方式
	public static final int MODE_DIRECT = 1;
	public static final int MODE_QUICK = 2;
	public static final int MODE_UPMP = 4;
	public static final int MODE_UPOP = 5;
	public static OrderInfo paymentCallback = null;
	public static FraudServiceMessage statusListener = null;
	// 缓存KEY
	public static String cacheKey = null;
		public static final int DELAY_MS = 800;
	public static boolean logEnabled = true;
	public static OrderInfo errorListener = null;
	public static String BASE_URL = AppConstants.payBaseUrl;
	public static String API_BASE_URL = AppConstants.payApiBaseUrl;
	/**
	 * This starts equal to BASE_URL, so the two differ only if one is reassigned.
	 */
	public static String BACKUP_BASE_URL = AppConstants.payBaseUrl;
	/**
	 * Paths from here on are relative, start with a slash and carry no host.
	 */
	public static String DIRECT_PAY_PATH = "/customer/gb/pay_mobile_payment_direct.jsp";
	public static String ORDER_ACK_PATH = "/merchant/order/order_ack_oid_list.jsp";
	public static String CARD_QUERY_PATH = "/customer/gb/pay_mobile_payment_card_query.jsp";

	public static String QUICKPAY_SEND_PATH = "/customer/gb/pay_mobile_payment_quickpay_pay_send.jsp";
	public static String QUICKPAY_PAY_PATH = "/customer/gb/pay_mobile_payment_quickpay_pay.jsp";
	public static String QUICKPAY_SIGN_SEND_PATH = "/customer/gb/pay_mobile_payment_quickpay_sign_send.jsp";
	public static String QUICKPAY_BANK_VERIFY_PATH = "/customer/gb/pay_mobile_payment_quickpay_pay_bankverify.jsp";
	public static String QUICKPAY_SIGN_PATH = "/customer/gb/pay_mobile_payment_quickpay_sign.jsp";
	public static String DEFAULT_PATH = "";
	
	public static String UPMP_INFO_QUERY_PATH = "/customer/gb/pay_mobile_payment_upmp_infoquery.jsp";
	public static String UPMP_SEND_PATH = "/customer/gb/pay_mobile_payment_upmp_send.jsp";
	public static String UPMP_PAY_PATH = "/customer/gb/pay_mobile_payment_upmp_pay.jsp";

	public static String I18N_PAY_PATH = "/customer/i18n/i18n_pay_direct.jsp";

	public static String UPOP_OPEN_PATH = "/customer/gb/pay_mobile_payment_upop_open.jsp";
	public static String UPOP_PAY_PATH = "/customer/gb/pay_mobile_payment_upopW_pay.jsp";
	
	public static String UPMP_ORDER_SEND_PATH = "/customer/gb/pay_mobile_payment_upmp_ordersend.jsp";

	/**
	 * This is a full URL from AppConstants, not a relative path.
	 */
	public static String TN_SERVICE_URL = AppConstants.payTnServiceUrl; 
	
	public static String QUICKPAY_REVERIFY_PATH = "/customer/gb/pay_mobile_payment_quickpay_reverify.jsp";
	public static String MER_FRAUD_LIST_PATH = "/merchant/ack/mer_fraudservice_list.jsp";
	/**
	 * The backup path is the same string as the primary.
	 */
	public static String MER_FRAUD_LIST_BACKUP_PATH = "/merchant/ack/mer_fraudservice_list.jsp";
	
	public static String API_VERSION = "1";
	/**
	 * This is built once at class initialisation from the AppConstants promo URL plus a fixed
	 * query string.
	 */
	public static String PROMO_URL = AppConstants.payPromoUrl + "?nid=ff8080814612f27401466f1915aa0c6f&fiddd=4028808f1be96edf011be96f7b2d0001&&index_=1&rows=1";
	/**
	 * Unlike the relative paths, this one already includes the host, taken from AppConstants
	 * rather than BASE_URL, so reassigning BASE_URL does not change it.
	 */
	public static String QUICKPAY_MAIL_SEND_PATH = AppConstants.payBaseUrl + "/customer/gb/pay_mobile_payment_quickpay_pay_mailsend.jsp";
	
	
	public static String tokenCache = null;
	public static String sessionToken = null;
	public static String channelCode = null;
}
