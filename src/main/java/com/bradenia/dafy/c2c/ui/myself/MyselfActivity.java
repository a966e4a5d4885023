/*
 * Builds the personal-center page, which shows loan, financing, consumption-account and score
 * figures and routes taps to sub-pages or a logout confirmation. At view setup the cached
 * loan/financing response is replayed through onMySelfDataLoaded. That method decodes it into the
 * shared app.mySelf bean, merges the cached account info and redraws. loadData then posts requests
 * "062" and "015", and their handlers receive this activity. While app.mySelf is null the balance
 * fields stay untouched and the account buttons show a reload toast instead of opening.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.DemoBean;
import com.bradenia.dafy.c2c.bean.MySelfUIBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.shop.OrderHistoryActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * “我的”主页
 */
public class MyselfActivity extends BaseActivity implements View.OnClickListener {

	protected static final String LOAN_AND_FINANCING_INFO_KEY = "loan_and_financing_info";// 贷款和理财账户数据的缓存键
	protected static final String ACCOUNT_INFO_KEY = "account_info";// 消费账户和账户积分的缓存键
	private ImageView userIconImg;// 用户头像
	private TextView realNameText;// 真实姓名
	private TextView phoneNumberText;// 电话号码
	private TextView consumeAccountText;// 消费账户
	private TextView accountIntegralText;// 账户积分
	private TextView loanAccountText;// 贷款账户
	private TextView financingAccountText;// 理财账户
	private Button recommendFriendsBtn;// 推荐好友
	private Button exitAccountBtn;// 退出账户
	private RelativeLayout userInfoBtn;// 我的个人信息
	private LinearLayout consumeAccountBtn;// 我的消费账户
	private LinearLayout accountIntegralBtn;// 我的账户积分
	private LinearLayout loanAccountBtn;// 贷款账户
	private LinearLayout financingAccountBtn;// 理财账户
	private LinearLayout shopOrderListBtn;// 商店订单
	private LinearLayout shopOrderLayout;// 商店订单布局
	private LinearLayout myBankListBtn;// 我的银行卡

	/**
	 * Read by showFinancingTotalAssets, so it must be assigned before that method runs or the call
	 * dereferences null.
	 */
	DemoBean demoBean;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_myself);
		setTitle("我的");
		setPageLoading(false);
		titleBar.setBackVisible(false);
		userIconImg = (ImageView) findViewById(R.id.df_myself_userIconImg);
		realNameText = (TextView) findViewById(R.id.df_myself_realName);
		phoneNumberText = (TextView) findViewById(R.id.df_myself_phoneNumber);
		consumeAccountText = (TextView) findViewById(R.id.df_myself_consumeAccount);
		accountIntegralText = (TextView) findViewById(R.id.df_myself_accountIntegral);
		loanAccountText = (TextView) findViewById(R.id.df_myself_loanAccount);
		financingAccountText = (TextView) findViewById(R.id.df_myself_financingAccount);
		userInfoBtn = (RelativeLayout) findViewById(R.id.df_myself_userInfoBtn);
		consumeAccountBtn = (LinearLayout) findViewById(R.id.df_myself_consumeAccountBtn);
		accountIntegralBtn = (LinearLayout) findViewById(R.id.df_myself_accountIntegralBtn);
		loanAccountBtn = (LinearLayout) findViewById(R.id.df_myself_loanAccountBtn);
		financingAccountBtn = (LinearLayout) findViewById(R.id.df_myself_financingAccountBtn);
		exitAccountBtn = (Button) findViewById(R.id.df_myself_exitAccount);
		recommendFriendsBtn = (Button) findViewById(R.id.df_myself_recommendFriends);
		shopOrderListBtn = (LinearLayout) findViewById(R.id.df_myself_shop_order_list);
		shopOrderLayout = (LinearLayout) findViewById(R.id.df_myself_shop_order_layout);
		myBankListBtn = (LinearLayout) findViewById(R.id.df_myself_mybank_list);
		// Runs the cached-data path during view setup so the page shows the last known figures
		// before any network response; if the cache gives null, onMySelfDataLoaded does nothing.
		showCachedLoanAndFinancingData();
	}

	/**
	 * 设置贷款和理财账户数据
	 */
	private void showCachedLoanAndFinancingData() {
		final JSONObject object = LocalCache.getCachedJson(LOAN_AND_FINANCING_INFO_KEY, true);
		onMySelfDataLoaded(object);
	}

	@Override
	protected void loadData() {
		requestFinancingSummary();
		requestLoanAndFinancingData();
	}

	@Override
	protected void refreshData() {
		// Clicks are wired here even before data arrives, because onClick itself checks
		// app.mySelf; an early tap on an account button only shows a toast.
		userInfoBtn.setOnClickListener(this);
		consumeAccountBtn.setOnClickListener(this);
		accountIntegralBtn.setOnClickListener(this);
		loanAccountBtn.setOnClickListener(this);
		financingAccountBtn.setOnClickListener(this);
		exitAccountBtn.setOnClickListener(this);
		recommendFriendsBtn.setOnClickListener(this);
		shopOrderListBtn.setOnClickListener(this);
		myBankListBtn.setOnClickListener(this);
	}

	@Override
	protected void registerListeners() {
		Bitmap bitmap = C2cApp.getUserIcon();
		if (bitmap != null) {
			userIconImg.setImageBitmap(bitmap);
		}
		// Text fields are filled only when the application, the user bean and the decoded
		// app.mySelf all exist; the avatar above is applied whether or not they do.
		if (app != null && userBean != null && app.mySelf != null) {
			setPageLoading(true);
			realNameText.setText("姓    名 : " + app.getCurrentUser().getRealName());
			phoneNumberText.setText("用户名 : " + app.getCurrentUser().getUserName());
			// The loan account text is the applied amount from app.mySelf, passed through
			// Utils.formatMoneyString with " 元" appended.
			String applyAmount = Utils.formatMoneyString(app.mySelf.getApplyAmount());
			loanAccountText.setText(applyAmount + " 元");
		}
	}

	/**
	 * 处理贷款账户和理财账户数据
	 */
	void onMySelfDataLoaded(JSONObject json) {
		if (json != null) {
			// The "DATA" field is passed through Base64DesCodec.decryptDefault, and the resulting
			// text is parsed by gson into MySelfUIBean, replacing any earlier app.mySelf.
			String decodeData = Base64DesCodec.decryptDefault(json.optString("DATA"));
			logMessage("返回数据 = " + decodeData);
			app.mySelf = gson.fromJson(decodeData, MySelfUIBean.class);
			Log.i("mMySelfUIBean=", "mMySelfUIBean" + app.mySelf.toString());
			// Order matters: app.mySelf must be set before onAccountInfoLoaded, which ignores its
			// input while the bean is null, and registerListeners runs last so the redraw sees
			// both parts.
			onAccountInfoLoaded(LocalCache.getCachedJson(ACCOUNT_INFO_KEY, true));
			registerListeners();
		}
	}

	public void showFinancingTotalAssets() {
		financingAccountText.setText(demoBean.totalAssets + " 元");
	}

	public void requestFinancingSummary() {
		ParamMap paramMap = new ParamMap();
		paramMap.put("customerId", customerId);
		paramMap.put("userName", C2cApp.getMobile());
		paramMap.put("verificationCode", C2cApp.getVerificationCode());
		// Sends request code "062" with the customer id, mobile and verification code;
		// MyselfDataHandler receives this activity for the response.
		HttpHelper.sendPost(paramMap, "062", new MyselfDataHandler(this, this, true, false));
	}

	/**
	 * 处理消费账户和积分数据
	 */
	protected void onAccountInfoLoaded(JSONObject json) {
		// 账户数据未到时, 应答先存入缓存, 由onMySelfDataLoaded读取
		if (json != null && app.mySelf != null) {
			String xiaofeiMoney = json.optString("money");
			String jifen = json.optString("score");
			// optString gives an empty string for a missing key and the text "null" for a JSON
			// null, so both become "0". Example: {"money":null,"score":"35"} yields money "0" and
			// score "35". Any other non-numeric text still makes the BigDecimal constructors below
			// throw NumberFormatException.
			if (TextUtils.isEmpty(xiaofeiMoney) || xiaofeiMoney.equals("null")) {
				xiaofeiMoney = "0";
			}
			if (TextUtils.isEmpty(jifen) || jifen.equals("null")) {
				jifen = "0";
			}
			logMessage("totalMoney = " + xiaofeiMoney);
			logMessage("totalScore = " + jifen);
			app.mySelf.setTotalMoney(new BigDecimal(xiaofeiMoney));
			app.mySelf.setTotalScore(new BigDecimal(jifen));
			showConsumeAccountAndScore();
		}
	}

	protected void showConsumeAccountAndScore() {
		// Requires app.mySelf with both totals set, as onAccountInfoLoaded does. Each BigDecimal
		// is turned into a double before Utils.formatMoney, so a score of 35 is shown in that
		// format followed by " 分".
		String totalMoney = Utils.formatMoney(app.mySelf.getTotalMoney().doubleValue());
		consumeAccountText.setText(totalMoney + " 元");// 设置个人中的消费账户
		String totalScore = Utils.formatMoney(app.mySelf.getTotalScore().doubleValue());
		accountIntegralText.setText(totalScore + " 分");// 设置个人中的积分
	}

	@Override
	public void onClick(View view) {
		// Branches compare view identity against the fields; a view matching none of them does
		// nothing.
		if (view == myBankListBtn) {
			openActivity(MyBankCardActivity.class);
		} else if (view == userInfoBtn) {
			// Each of the four account pages opens only when app.mySelf is loaded; otherwise a
			// toast asks the user to refresh.
			if (app == null || app.mySelf == null) {
				showToast("数据加载异常，请刷新界面");
			} else {
				openActivity(PersonalInfoActivity.class);
			}
		} else if (view == consumeAccountBtn) {
			if (app == null || app.mySelf == null) {
				showToast("数据加载异常，请刷新界面");
			} else {
				openActivity(ConsumeAccountActivity.class);
			}
		} else if (view == loanAccountBtn) {
			if (app == null || app.mySelf == null) {
				showToast("数据加载异常，请刷新界面");
			} else {
				openActivity(LoanAccountActivity.class);
			}
		} else if (view == financingAccountBtn) {
			if (app == null || app.mySelf == null) {
				showToast("数据加载异常，请刷新界面");
			} else {
				openActivity(FinancingAccountActivity.class);
			}
		} else if (view == exitAccountBtn) {

			// The message is the exit question, preceded by a gesture-password warning line only
			// when C2cApp reports gestures enabled.
			final StringBuffer confirmBuffer = new StringBuffer();

			if (C2cApp.isGestureOpen()) {
				confirmBuffer.append("退出后手势密码将被清除").append("\n");
			}

			confirmBuffer.append("确定退出当前账户吗？");

			// Any earlier dialog is dismissed before the field is overwritten, so it is not left
			// showing with no reference to it.
			if (alertDialog != null) {
				alertDialog.dismiss();
			}

			alertDialog = new MessageDialog(context);
			alertDialog.setTitleText("退出账户").setTopLineVisibility(View.GONE).setMessage(confirmBuffer.toString())
					.setCancelButton("取消", null).setConfirmButton("确定", new MyselfLogoutDialogListener(this));
			// Back and outside taps do not close it; only the cancel button or the confirm button
			// does, and confirm is handled by MyselfLogoutDialogListener.
			alertDialog.setCancelable(false);
			alertDialog.show();
		} else if (view == recommendFriendsBtn) {
			// 推荐好友
			openActivity(RecommendActivity.class);
		} else if (view == shopOrderListBtn) {
			// 订单记录
			openActivity(OrderHistoryActivity.class);
		}
	}

	/**
	 * 获取贷款账户和理财账户数据
	 */
	private void requestLoanAndFinancingData() {
		logMessage("获取借款和理财账户数据");
		// Without stored user info no request is sent, and the page keeps whatever the cache path
		// drew.
		if (isUserInfoMissing()) {
			return;
		}
		ParamMap paramMap = new ParamMap();
		paramMap.put("customerId", customerId);
		paramMap.put("userName", C2cApp.getMobile());
		paramMap.put("verificationCode", C2cApp.getVerificationCode());
		// Request code "015"; the last handler argument is true only when a bean is already
		// loaded, from the cache or an earlier response.
		HttpHelper.sendPost(paramMap, "015", new MyselfLoanInfoHandler(this, this, true, app.mySelf != null));
	}

	/**
	 * 获取消费积分数据
	 */
	protected void requestConsumeAccountAndScore() {
		logMessage("获取消费账户和账户积分");
		if (isUserInfoMissing()) {
			return;
		}
		// getWithSignature takes two maps: one holds the ID card number, the other the profile
		// fields, with the placeholder "未设置" sent when the real name is null.
		ParamMap paramMap2 = new ParamMap();
		paramMap2.put("idCardNo", app.getCurrentUser().getCard_no());
		ParamMap paramMap3 = new ParamMap();
		paramMap3.put("userName", app.getCurrentUser().getMobile());
		if (app.getCurrentUser().getRealName() == null) {
			paramMap3.put("userRealName", "未设置");
		} else {
			paramMap3.put("userRealName", app.getCurrentUser().getRealName());
		}
		paramMap3.put("salesDepartment", app.getCurrentUser().getDepartmentCode());
		paramMap3.put("salesman", app.getCurrentUser().getSalesmanCode());
		HttpHelper.getWithSignature(paramMap2, paramMap3, "getAccountInfo", new MyselfAccountInfoHandler(this, this, true,
				app.mySelf != null));
	}

}
