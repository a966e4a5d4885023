/*
 * Shows the referral page with the avatar, user name, referral count and commission, and buttons
 * leading to the referral, customer and commission pages. loadData posts request "024", and
 * RecommendCountHandler receives this activity for the response. registerListeners draws the
 * figures only once both userBean and recommendBean are present, while the avatar is set whenever
 * one is cached.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.RecommendBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	// 用户头像
	private ImageView userIconView;
	// 用户名
	private TextView userNameView;
	// 推荐用户数量
	private TextView recommendCountView;
	// 佣金个数
	private TextView commissionView;
	// 推荐用户按钮
	private Button inviteBtn;
	// 我的客户按钮
	private Button myCustomerBtn;
	// 我的佣金按钮
	private Button myCommissionBtn;
	// 活动详情按钮
	private Button activityDetailsBtn;
	
	/**
	 * While this is null, registerListeners leaves the name and figure fields unfilled, and the
	 * request handler gets false as its last argument.
	 */
	RecommendBean recommendBean;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_recommend);
		setTitle("推荐好友");
		setPageLoading(false);
		userIconView = (ImageView)findViewById(R.id.df_recimmend_userIcon);
		userNameView = (TextView)findViewById(R.id.df_recimmend_userName);
		recommendCountView = (TextView)findViewById(R.id.df_recimmend_recimmendCount);
		commissionView = (TextView)findViewById(R.id.df_recimmend_commisionCount);
		inviteBtn = (Button)findViewById(R.id.df_recimmend_iWantRecimmend);
		myCustomerBtn = (Button)findViewById(R.id.df_recimmend_myCustomer);
		myCommissionBtn = (Button)findViewById(R.id.df_recimmend_myCommision);
		activityDetailsBtn = (Button)findViewById(R.id.df_recimmend_activityDetails);
	}

	@Override
	protected void loadData() {
		requestRecommendCount();
	}

	@Override
	protected void refreshData() {
		inviteBtn.setOnClickListener(this);
		myCustomerBtn.setOnClickListener(this);
		myCommissionBtn.setOnClickListener(this);
		activityDetailsBtn.setOnClickListener(this);
	}

	@Override
	protected void registerListeners() {
		Bitmap bitmap = C2cApp.getUserIcon();
		if (bitmap != null) {
			userIconView.setImageBitmap(bitmap);
		}
		if (userBean != null && recommendBean != null) {
			setPageLoading(true);
			userNameView.setText(userBean.getUserName());
			recommendCountView.setText("推荐人数:  " + recommendBean.getCount());
			// The commission BigDecimal is converted to a double and passed through
			// Utils.formatMoney; the count is shown as is, so a count of 3 reads "推荐人数:  3".
			commissionView.setText("佣        金:  " + Utils.formatMoney(recommendBean.getCommisionCount().doubleValue()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.df_recimmend_iWantRecimmend: // 推荐好友
			// 打开推荐客户页面
			openActivity(RecommendCustomerActivity.class);
			break;
		case R.id.df_recimmend_myCustomer: // 我的客户
			// 打开我的客户页面
			openActivity(MyCustomerActivity.class);
			break;
		case R.id.df_recimmend_myCommision: // 我的佣金
			openActivity(MyCommisionActivity.class);
			break;
		// The activity-details button only shows a coming-soon toast and opens nothing.
		case R.id.df_recimmend_activityDetails: // 活动详情
			showLongToast("敬请期待..");
			break;
		}
	}

	/**
	 * 启动网络请求
	 */
	private void requestRecommendCount() {
		logMessage("获取推荐客户总数");
		// No request is sent without stored user info, so the figures stay blank.
		if (isUserInfoMissing()) {
			return;
		}
		ParamMap paramMap2 = new ParamMap();
		paramMap2.put("customerId", C2cApp.getCustomerId());
		paramMap2.put("mobile", C2cApp.getMobile());
		paramMap2.put("userName", C2cApp.getUserName());
		paramMap2.put("verificationCode", C2cApp.getVerificationCode());
		HttpHelper.sendPost(paramMap2, "024", new RecommendCountHandler(this, this, true, recommendBean != null));
	}
}
