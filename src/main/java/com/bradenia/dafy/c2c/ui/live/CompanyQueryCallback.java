/*
 * Handles the reply to the company lookup for RequestAccoutActivity. Message 1 is posted first;
 * the reply is then URL-decoded as UTF-8, passed through Utils.unquoteArray and parsed as JSON. On
 * ret_code "0000", each entry of detail_data becomes an AccordingCityFindCommpanyBean appended to
 * the shared companyList, and message 0 carries the first company's name. A null reply, another
 * ret_code or a parse error posts message 2.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Message;

import com.bradenia.dafy.c2c.bean.AccordingCityFindCommpanyBean;
import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

class CompanyQueryCallback implements HttpUtils.HttpCallback {

	final RequestAccoutActivity activity;

	CompanyQueryCallback(RequestAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		Message msg;
		msg = activity.handler.obtainMessage(1);
		msg.sendToTarget();
		if (result == null) {
			LogUtils.log("RequestAccoutActivity", "result = null......");
			activity.handler.sendEmptyMessage(2);
		} else {
			String result1;
			try {
				result1 = URLDecoder.decode(result, "utf-8");
				LogUtils.log("RequestAccoutActivity", "获取缴费单位成功");
				result = Utils.unquoteArray(result1);
				LogUtils.log("RequestAccoutActivity", "result=" + result);
				try {
					JSONObject job1 = new JSONObject(result);
					String resultCode = job1.getString("ret_code");
					if (resultCode.equals("0000")) {
						// optJSONArray gives null when detail_data is missing or is not an array;
						// the loop then throws, and the catch below posts message 2.
						JSONArray jarray = job1.optJSONArray("detail_data");
						// decodeTest is only logged, in lower case, and plays no part in the
						// result.
						String decodeTest = "detail_data=" + job1.optString("detail_data") + "&ret_code="
								+ resultCode;
						LogUtils.log("RequestAccoutActivity", "str="
								+ (decodeTest).toLowerCase());
						LogUtils.log("RequestAccoutActivity", "获取缴费单位下行数据正常!");
						for (int i = 0; i < jarray.length(); i++) {
							// getString throws for any missing key, which ends the loop; entries
							// appended before that one stay in companyList.
							JSONObject jobTmp = jarray.getJSONObject(i);
							AccordingCityFindCommpanyBean companyBean = new AccordingCityFindCommpanyBean();
							companyBean.setBillTypeCode(jobTmp
									.getString("billTypeCode"));
							companyBean.setChannelId(jobTmp
									.getString("channelId"));
							companyBean.setChannelKind(jobTmp
									.getString("channelKind"));
							companyBean.setIsHaveBillDate(jobTmp
									.getString("isHaveBillDate"));
							companyBean.setIsHavePayAmount(jobTmp
									.getString("isHavePayAmount"));
							companyBean.setIsLeePay(jobTmp.getString("isLeePay"));
							companyBean.setIsPrePay(jobTmp.getString("isPrePay"));
							companyBean.setWiliCode(jobTmp.getString("wiliCode"));
							companyBean.setWiliItem(jobTmp.getString("wiliItem"));
							companyBean.setWiliName(jobTmp.getString("wiliName"));
							companyBean.setWltiId(jobTmp.getString("wltiId"));
							// Only index 0 posts message 0, so a reply with three entries sends it
							// once, carrying the first name.
							if(i == 0){
								msg = activity.handler.obtainMessage(0);
								msg.obj = (jobTmp.getString("wiliName"));
								msg.sendToTarget();
							}

							// This method never clears companyList, so a second successful reply
							// adds its companies after the ones already there.
							activity.companyList.add(companyBean);
							LogUtils.log("RequestAccoutActivity", "listCompany.size()="
									+ activity.companyList.size());
						}
					} else {
						activity.handler.sendEmptyMessage(2);
						LogUtils.log("RequestAccoutActivity", "resultCode="
								+ resultCode);
					}
				} catch (Exception e) {
					// A JSON error is printed and reported with message 2.
					e.printStackTrace();
					activity.handler.sendEmptyMessage(2);
				}
			} catch (UnsupportedEncodingException e) {
				// An encoding error is only logged, and no message is posted after message 1.
				LogUtils.log("RequestAccoutActivity",
						"获取缴费单位 e = " + e.getMessage());
			}

		}
	}

	@Override
	public void onFailure(String e) {
		Message msg;
		// A failed request posts only message 1 and no error message.
		msg = activity.handler.obtainMessage(1);
		msg.sendToTarget();
		LogUtils.log("RequestAccoutActivity", "获取缴费单位onFail......");
		LogUtils.log("RequestAccoutActivity", "获取缴费单位e=" + e);

	}
}
