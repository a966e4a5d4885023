/*
 * Builds the app's server calls and hands them to HttpHelper by four paths. ParamMap bodies go
 * through postEncoded, which JSON-encodes and encrypts them into a CODE/DATA form post whose URL
 * depends on the code. MobReqParRequest bodies go through postRequest to one fixed URL. GET calls
 * are assembled by sendSignedRequest as a query string with common fields and an MD5 signature,
 * while sendSignedPost signs a sorted map and posts it. Most public calls read the mobile and
 * verification code from the app's current user, so a user must be set first. The builder fields
 * are replaced on each call and hold only the latest request.
 */
package com.bradenia.dafy.c2c.net;

import com.a.a.http.ParamMap;
import com.google.gson.Gson;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.bean.server.MobReqParRequest;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ApiRequester {

	/**
	 * One shared Gson used by postEncoded. postRequest builds its own instance instead.
	 */
	private static Gson gson = new Gson();
	private C2cApp app;
	/**
	 * Reused by every MobReqParRequest call. Each call replaces it with a fresh object before
	 * filling it, so no field carries over from an earlier request.
	 */
	private MobReqParRequest request;

	public ApiRequester(C2cApp app) {
		this.app = app;
	}

	/**
	 * Last form and ParamMap built. Every ParamMap call and postEncoded start by replacing them.
	 */
	private RequestParams requestParams;
	private ParamMap params;

	/**
	 * Serialises the params with Gson, encrypts the JSON with encryptDefault and sends it as DATA
	 * next to CODE. Codes 020, 021 and 022 are posted to the data servlet URL, and every other
	 * code goes to the SSO interface URL.
	 */
	private void postEncoded(ParamMap params, String code, AsyncHttpResponseHandler callback) {
		requestParams = new RequestParams();
		requestParams.put("CODE", code);
		requestParams.put("DATA", Base64DesCodec.encryptDefault(gson.toJson(params)));
		if (code.equals("020") || code.equals("021") || code.equals("022")) {
			HttpHelper.post(AppConstants.dataServletUrl, requestParams, callback);
		} else {
			HttpHelper.post(AppConstants.baseInterfaceSsoUrl, requestParams, callback);
		}
	}

	/**
	 * The order fields are sent together with the current user's mobile as userName and that
	 * user's verification code. getCurrentUser must return a user, or the call throws before
	 * anything is sent.
	 */
	public void submitPurchaseOrder(String productId, String agreementType,
			String amount, String customerId, BaseActivity.JsonResponseHandler callback) {
		params = new ParamMap();
		params.put("productId", productId);
		params.put("customerId", customerId);
		params.put("agreementType", agreementType);
		params.put("amount", amount);
		params.put("userName", app.getCurrentUser().getMobile());
		params.put("verificationCode", app.getCurrentUser().getVerificationCode());
		postEncoded(params, "", callback);
	}

	/**
	 * Differs from postEncoded in three ways: it serialises a MobReqParRequest, encrypts through
	 * encryptBase64 rather than encryptDefault, and always posts to the SSO URL whatever the code.
	 */
	public void postRequest(MobReqParRequest request, String code,
			AsyncHttpResponseHandler callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("CODE", code);
		requestParams.put("DATA", Base64DesCodec.encryptBase64((new Gson()).toJson(request), ""));
		HttpHelper.post(AppConstants.baseInterfaceSsoUrl, requestParams, callback);
	}

	/**
	 * Unlike most calls here, the caller passes the credentials instead of reading the current
	 * user. The same userName value fills both userName and mobile.
	 */
	public void submitCustomerInfo(String userName, String verificationCode,
			String customerId, String jsonData,
			AsyncHttpResponseHandler callback) {
		params = new ParamMap();
		params.put("customerId", customerId);
		params.put("jsonData", jsonData);
		params.put("userName", userName);
		params.put("mobile", userName);
		params.put("verificationCode", verificationCode);
		postEncoded(params, "", callback);
	}

	/**
	 * Builds exactly the same body as submitCustomerInfo.
	 */
	public void modifyCustomerInfo(String userName, String verificationCode,
			String customerId, String jsonData, AsyncHttpResponseHandler callback) {
		params = new ParamMap();
		params.put("customerId", customerId);
		params.put("jsonData", jsonData);
		params.put("userName", userName);
		params.put("mobile", userName);
		params.put("verificationCode", verificationCode);
		postEncoded(params, "", callback);
	}

	/**
	 * Builds exactly the same body as submitCustomerInfo.
	 */
	public void saveCustomerInfo(String userName, String verificationCode,
			String customerId, String jsonData, AsyncHttpResponseHandler callback) {
		params = new ParamMap();
		params.put("customerId", customerId);
		params.put("jsonData", jsonData);
		params.put("userName", userName);
		params.put("mobile", userName);
		params.put("verificationCode", verificationCode);
		postEncoded(params, "", callback);
	}

	public static final String TAG = "Api";

	public void queryProductOrder(String productId, String customerId,
			BaseActivity.JsonResponseHandler callback) {
		params = new ParamMap();
		params.put("customerId", customerId);
		params.put("productId", productId);
		params.put("userName", app.getCurrentUser().getMobile());
		params.put("verificationCode", app.getCurrentUser().getVerificationCode());
		postEncoded(params, "", callback);
	}

	public void getCommonQuestions(String productId, String customerId,
			BaseActivity.JsonResponseHandler callback) {
		params = new ParamMap();
		params.put("productId", productId);
		params.put("customerId", customerId);
		params.put("userName", app.getCurrentUser().getMobile());
		params.put("verificationCode", app.getCurrentUser().getVerificationCode());
		// 027 is not one of the three servlet codes, so postEncoded sends this call to the SSO
		// interface URL.
		postEncoded(params, "027", callback);
	}

	/**
	 * Fills a fresh request with the customer, lifeData and the current user's credentials, then
	 * sends it through postRequest.
	 */
	public void queryLifeData(String customerId, String lifeData, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setLifeData(lifeData);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);
	}
	/**
	 * Pages are ten rows wide: page 0 starts at beginIndex 0 and page 3 at 30. The product is an
	 * int, so a page above 214748364 overflows.
	 */
	public void queryPageList(String customerId,int page, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setBeginIndex(page*10);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);
	}
	/**
	 * queryLifeInfo, queryInsurance, queryPolicy, queryClaim, queryRecord and queryHistory build
	 * the same request as queryLifeData and differ only by name.
	 */
	public void queryLifeInfo(String customerId, String lifeData, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setLifeData(lifeData);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);
	}

	public void queryInsurance(String customerId, String lifeData, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setLifeData(lifeData);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);
	}

	public void queryPolicy(String customerId, String lifeData, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setLifeData(lifeData);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);

	}

	public void queryClaim(String customerId, String lifeData, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setLifeData(lifeData);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);
	}

	public void queryRecord(String customerId, String lifeData, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setLifeData(lifeData);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);

	}
	/**
	 * Uses the same paging as queryPageList: beginIndex = page × 10.
	 */
	public void queryPagedRecords(String customerId,int page,  AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setBeginIndex(page*10);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);

	}
	/**
	 * Only the customer id and the user's credentials are set. There is no lifeData and no paging
	 * index.
	 */
	public void queryCustomer(String customerId, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);
	}

	public void queryHistory(String customerId, String lifeData, AsyncHttpResponseHandler callback) {
		request = new MobReqParRequest();
		request.setCustomerId(customerId);
		request.setLifeData(lifeData);
		request.setUserName(app.getCurrentUser().getMobile());
		request.setVerificationCode(app.getCurrentUser().getVerificationCode());
		postRequest(request, "", callback);
	}

	/**
	 * Takes the GET path. data forms the signed part, while the user name, real name, department
	 * and salesman codes are appended after the signature, so the signature does not cover them.
	 */
	public void submitSalesmanInfo(String data, AsyncHttpResponseHandler callback) {
		headerParams = new ParamMap();
		headerParams.put("", data);
		userParams = new ParamMap();
		userParams.put("userName", app.getCurrentUser().getMobile());
		userParams.put("userRealName", app.getCurrentUser().getRealName());
		userParams.put("salesDepartment", app.getCurrentUser()
				.getDepartmentCode());
		userParams.put("salesman", app.getCurrentUser().getSalesmanCode());
		sendSignedRequest(headerParams, userParams, "", callback);
	}

	/**
	 * Amounts become strings by concatenation, so each BigDecimal's toString form is sent, and a
	 * null amount becomes the text null. playMoney fills payMoney and money fills rechargeMoney.
	 * With no user part, every field here is covered by the signature.
	 */
	public void recharge(String phone, BigDecimal playMoney, BigDecimal money,
			String data, AsyncHttpResponseHandler callback) {
		headerParams = new ParamMap();
		headerParams.put("", data);
		headerParams.put("rechargeMoney", money + "");
		headerParams.put("payMoney", playMoney + "");

		headerParams.put("mobile", phone);
		sendRequest(headerParams, "mobile/recharge", callback);
	}

	/**
	 * Uses the signed POST path with a plain HashMap. sendSignedPost changes this map in place,
	 * adding secret_key, system_code and sign before it is posted.
	 */
	public void queryRechargeHistory(String userName, String pageIndex,
			String lifeCode, AsyncHttpResponseHandler callback) {

		HashMap<String, String> host = new HashMap<String, String>();
		host.put("customer_id", userName);
		host.put("current_number", pageIndex);
		host.put("life_code", lifeCode);
		LogUtils.log(TAG, "调用手机充值历史记录的接口  params=" + host.toString());
		sendSignedPost(host, "", callback);

	}

	/**
	 * Scratch holders rebuilt by the signing helpers on each call. They keep only the most recent
	 * values.
	 */
	private ParamMap userParams;

	private ParamMap headerParams;

	private ParamMap commonParams;

	private StringBuffer signatureBuffer;
	private StringBuffer signBuffer;
	private StringBuffer paramBuffer;
	private StringBuffer urlBuffer;

	/**
	 * Builds the query in a fixed order: request fields, then the common fields, then a signature
	 * over those two parts, then the unsigned user part. The signature is computed from the buffer
	 * as it stands at that moment, so anything appended afterwards is left out of it. The last
	 * character of the joined string is dropped before it is added to base URL + api + '?'.
	 */
	private void sendSignedRequest(ParamMap params, ParamMap userParams,
			String url, AsyncHttpResponseHandler callback) {

		signBuffer = new StringBuffer();
		signBuffer.append(params.toQueryString());
		signBuffer.append(buildCommonParams().toQueryString());
		signBuffer.append(buildSignature(signBuffer));
		signBuffer.append(userParams != null ? userParams.toQueryString() : "");
		HttpHelper.get(buildGetUrl(url)
				.append(Utils.removeLastChar(signBuffer.toString())).toString(), null, callback);
	}

	/**
	 * A signed GET with no unsigned user part.
	 */
	private void sendRequest(ParamMap params, String url, AsyncHttpResponseHandler callback) {
		sendSignedRequest(params, null, url, callback);
	}

	/**
	 * Hashes the buffer minus its last character and wraps the result as signature=<md5>&, so the
	 * next part can follow directly.
	 */
	private String buildSignature(StringBuffer signBuffer) {
		LogUtils.debug("sign = " + signBuffer.toString());
		signatureBuffer = new StringBuffer();
		signatureBuffer.append("signature=");
		signatureBuffer.append(Md5Util.md5(Utils.removeLastChar(signBuffer
				.toString())));
		signatureBuffer.append("&");
		return signatureBuffer.toString();
	}

	/**
	 * A new millisecond timestamp on each call makes signatures differ even for identical
	 * requests. The channel, entrance and version fields are the same on every call.
	 */
	private ParamMap buildCommonParams() {
		commonParams = new ParamMap();
		commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
		commonParams.put("channelType", "8001");
		commonParams.put("entranceID", "9001");
		commonParams.put("version", C2cApp.versionName);
		return commonParams;
	}

	/**
	 * GET base is lifeApiBaseUrl + api + '?'. The POST base below has no '?' because its fields
	 * travel in the body.
	 */
	private StringBuffer buildGetUrl(String api) {
		urlBuffer = new StringBuffer(AppConstants.lifeApiBaseUrl).append(api).append("?");
		return urlBuffer;
	}

	private StringBuffer buildPostUrl(String api) {
		urlBuffer = new StringBuffer(AppConstants.baseUrl).append(api);
		return urlBuffer;
	}

	/**
	 * Adds the current user's verification code as secret_key and ANDROID as system_code. It then
	 * copies the map into a TreeMap so entries are joined in sorted key order, drops the last
	 * character, lowercases the string and hashes it with MD5. sign is added last and the whole
	 * map is posted as form fields. The caller's map is changed in place.
	 */
	private void sendSignedPost(Map<String, String> params, String api,
			AsyncHttpResponseHandler callback) {
		String url = buildPostUrl(api).toString();
		params.put("secret_key", app.getCurrentUser().getVerificationCode());
		params.put("system_code", "ANDROID");
		// the empty entry only takes part in the signed string
		params.put("","");
		// Lowercasing with a fixed locale keeps the signed text the same whatever locale the
		// device uses.
		String sign = Md5Util.md5(Utils.removeLastChar(joinParams(new TreeMap<String, Object>(params))).toLowerCase(Locale.CHINA));
		params.remove("");
		params.put("sign", sign);
		RequestParams ap = new RequestParams(params);
		LogUtils.debug(TAG, "params = " + params.keySet());
		HttpHelper.post(url, ap, callback);

	}

	/**
	 * Writes key=value& for each entry in the map's iteration order, which is sorted for a
	 * TreeMap. The trailing '&' is left for the caller to strip, and a null map returns null.
	 */
	private String joinParams(Map<String, Object> params) {
		if (params != null) {
			paramBuffer = new StringBuffer();
			for (String key : params.keySet()) {
				paramBuffer.append(key).append("=").append(params.get(key))
						.append("&");
			}
			return paramBuffer.toString();
		} else
			return null;
	}
}
