/*
 * Shows a list of utility bills for a city and company chosen earlier, with the title picked from
 * the item code (water, electricity or gas). onCreate reads the city, item, type number and
 * company bean from the intent. It then binds the views with the footer button hidden and posts
 * HistoryRefreshRunnable to the handler one second later. requestBillInfo builds a signed form
 * request from the company bean and the inherited user fields, and hands the reply to
 * PendingPaymentCallback. HistoryAdapter renders rows from historyArray, whose entries carry
 * customerName, beginDate and payAmount.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.AccordingCityFindCommpanyBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市公司后 查询水 电 煤气等账单
 *
 */
public class UserHistoryAccountActivity extends BaseActivity {
	ListView historyList;
	Button footerButton;
	String item;
	String tag = "UserHistoryAccountActivity";
	/**
	 * Created as a field initializer, so it exists before onCreate posts the delayed refresh to
	 * it.
	 */
	Handler handler = new HistoryAccountHandler(
			UserHistoryAccountActivity.this);
	private String typeNum;
	/**
	 * Company bean from the intent; requestBillInfo reads its codes and flags, so it must be
	 * non-null by the time a request is built.
	 */
	AccordingCityFindCommpanyBean company;
	private TextView titleText;
	private Button backButton;
	private String parentCode;
	String cityName;
	private String cityCode;
	/**
	 * Rows shown by HistoryAdapter, one JSON object per bill.
	 */
	JSONArray historyArray;
	JSONObject response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are looked up in bindViews, and setFooterListener then uses footerButton. Keep
		// this order or setFooterListener gets a null button.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_user_history);
		parentCode = getIntent().getStringExtra("CityCode");
		cityCode= getIntent().getStringExtra("ParentCode");
		item = getIntent().getStringExtra("item");
		typeNum= getIntent().getStringExtra("typeNum");
		company = (AccordingCityFindCommpanyBean) getIntent()
				.getSerializableExtra("company");
		cityName = getIntent().getStringExtra("CityName");
		LogUtils.log(tag, "cityCode=" + parentCode);
		LogUtils.log(tag, "parentCode=" + cityCode);
		LogUtils.log(tag, "item=" + item);
		LogUtils.log(tag, "typeNum=" + typeNum);
		LogUtils.log(tag, "company=" + company);
		
		bindViews();
		setFooterListener();

		// The first refresh runs one second after onCreate rather than immediately, through the
		// handler created with the activity.
		handler.postDelayed(new HistoryRefreshRunnable(UserHistoryAccountActivity.this), 1000);

	}
	/**
	 * 根据缴费项目代码获取标题
	 */
	private String getFeeTypeName(String item) {
		// A null or unrecognised code falls back to the general life-payment title; "00", "01" and
		// "02" give the water, electricity and gas titles.
		if (item == null) {
			return "生活缴费";
		} else {
			if (item.equals("00")) {
				return "水费";
			} else if (item.equals("01")) {
				return "电费";
			} else if (item.equals("02")) {
				return "煤气费";
			}
		}
		return "生活缴费";
	}
	private void bindViews() {
		historyList = (ListView) findViewById(R.id.activity_live_user_history);
		footerButton = (Button) findViewById(R.id.activity_live_user_history_button);
		// The footer button starts hidden, but setFooterListener still attaches its click
		// listener.
		footerButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.top_title_text);
		backButton = (Button) findViewById(R.id.top_goback);
		titleText.setText(getFeeTypeName(item));
		backButton.setOnClickListener(new HistoryFinishListener(UserHistoryAccountActivity.this));

	}

	private void setFooterListener() {
		footerButton.setOnClickListener(new HistoryDetailsClickListener(UserHistoryAccountActivity.this));
	}

	/**
	 * 查询当前城市公司的账单信息
	 */
	final void requestBillInfo() {
		// The loading dialog is shown before the request is sent and is not dismissed in this
		// method.
		loadingDialog = Utils.createLoadingDialog(UserHistoryAccountActivity.this);
		loadingDialog.show();
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("customer_id", customerId);
		parameters.put("life_code", "LIFE_SDM");
		parameters.put("secret_key", verificationCode);
		parameters.put("item", item);
		parameters.put("wili_code", company.getWiliCode());
		parameters.put("type_code", "0");
		parameters.put("type_num", typeNum);
		parameters.put("tel", mobile);// 电话
		parameters.put("channel_id", company.getChannelId());
		parameters.put("channel_kind", company.getChannelKind());
		parameters.put("wlti_id", company.getWltiId());
		parameters.put("is_have_bill_date", company.getIsHaveBillDate());
		parameters.put("bill_date", "");
		parameters.put("is_have_pay_amount", company.getIsHavePayAmount());
		parameters.put("pay_amount", "0");
		parameters.put("is_prepay", company.getIsPrePay());
		// The sign string repeats every map entry as key=value in alphabetical key order, from
		// bill_date through wlti_id, then appends AppConstants.zKeyParam. A parameter added to the
		// map is covered by the sign only if it is also added here in its sorted place.
		String str = "bill_date=&channel_id=" + company.getChannelId() +"&channel_kind="
				+ company.getChannelKind() +"&customer_id=" + customerId +"&is_have_bill_date="
				+ company.getIsHaveBillDate() + "&is_have_pay_amount="
				+ company.getIsHavePayAmount()+  "&is_prepay="
				+ company.getIsPrePay() + "&item=" + item+ "&life_code=life_sdm"
				+ "&pay_amount=0&secret_key=" 
				+ verificationCode + "&tel="
				+ mobile + "&type_code=0" + "&type_num=" + typeNum + "&wili_code="
				+ company.getWiliCode() + "&wlti_id=" + company.getWltiId()
				+ AppConstants.zKeyParam;
		// Lowercasing covers the whole string, values included, so the sign is taken over
		// lowercased values while the map sends them in their original case: a channel_kind of
		// "ABC" is sent as "ABC" but signed as "abc".
		str = str.toLowerCase();
		// The MD5 of that lowercased string travels as the extra "sign" parameter, which is not
		// itself part of the signed string.
		parameters.put("sign", Md5Util.md5(str));
		String url = AppConstants.baseUrl+"sso/life_sdm_queryBillInfo.shtml";
		LogUtils.log(tag, "url=>" + url);
		HttpUtils.sendRequest(url, parameters,
				new PendingPaymentCallback(UserHistoryAccountActivity.this));
	}

	@Override
	protected void initView2() {


	}

	@Override
	protected void loadData() {


	}

	@Override
	protected void registerListeners() {


	}

	@Override
	protected void refreshData() {


	}
	/**
	 * Row adapter over historyArray; getItem and getItemId return fixed placeholders, so rows are
	 * reached by position only.
	 */
	class HistoryAdapter extends BaseAdapter {
		final UserHistoryAccountActivity activity = UserHistoryAccountActivity.this;

		LayoutInflater inflater;

		public HistoryAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads historyArray directly, so the array must be set before this adapter is
			// attached to a list.
			return historyArray.length();

		}

		@Override
		public Object getItem(int location) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = convertView;
			TextView tv_user_name;
			TextView tv_user_accountdate;
			TextView tv_user_account_amount;
			int i = position;
			// A new row is inflated only when there is no convertView. Fields are filled for
			// every row, new or recycled.
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.activity_live_user_history_item, parent,
						false);
			}
				tv_user_name = (TextView) view
						.findViewById(R.id.tv_user_name);
				tv_user_accountdate = (TextView) view
						.findViewById(R.id.tv_user_accountdate);
				tv_user_account_amount = (TextView) view
						.findViewById(R.id.tv_user_account_amount);

				try{
					tv_user_name.setText(historyArray.getJSONObject(i).getString("customerName"));
					tv_user_accountdate.setText(historyArray.getJSONObject(i).getString("beginDate")+"");
					// An empty beginDate is replaced by a fixed placeholder date text.
					if(historyArray.getJSONObject(i).getString("beginDate")==null ||
							historyArray.getJSONObject(i).getString("beginDate").equals("")){
						tv_user_accountdate.setText("1970年01月01月");
					}
					String amount=historyArray.getJSONObject(i).getString("payAmount");
					if(amount!=null){
						// payAmount is stored in hundredths and divided by 100 before formatting,
						// so "1234" is shown as the formatted form of 12.34.
						String amountStr=Utils.formatMoneyCompat(Double.valueOf(amount)/100);
						tv_user_account_amount.setText(amountStr+"");
					}else{
						tv_user_account_amount.setText("");
					}
					
				}catch (JSONException e){
					// A missing key stops filling the row at that field; fields set earlier keep
					// their values, and later cells may still show a recycled row's text.
					e.printStackTrace();
				}catch (NumberFormatException e){
					// A payAmount that is not a number empties the amount cell instead of leaving
					// a recycled row's old text.
					tv_user_account_amount.setText("");
				}
				// The listener is given the position of the row being bound.
				view.setOnClickListener(new HistoryItemClickListener(HistoryAdapter.this, i));
			return view;
		}
	}
}
