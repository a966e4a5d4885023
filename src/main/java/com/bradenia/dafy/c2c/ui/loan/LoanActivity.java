/*
 * Loan tab screen showing the credit validity period, the total credit line and the available
 * amount, each with a progress bar and a percentage, plus menu entries. loadData needs userBean
 * and its state: states "1" and "2" request available credit with "13", and others store a zero
 * surplus in app.availableCredit and userBean and redraw. registerListeners fills the views from
 * userBean's credit line and app.availableCredit's surplus. While AppConstants.deviceCheckEnabled
 * is set, it clears the flag and starts LoanLoadTask; otherwise it sets the final values directly.
 * startLimitAnimation runs LoanCountdownTask on a daemon Timer, updateAnimationFrame draws the
 * current animated values, and onPause cancels the timer.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.AvaliableCreditBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Title: 借贷页
 * Description:借贷Tab页
 */
public class LoanActivity extends BaseActivity implements View.OnClickListener {

	// 借贷模块控件
	private TextView serviceTelView;
	private TextView creditIntervalView;
	private TextView creditLimitView;
	private TextView usableLimitView;
	
	private ProgressBar creditLimitBar;
	private ProgressBar usableLimitBar;
	private TextView creditLimitPercentView;
	private TextView usableLimitPercentView;

	// 菜单控件
	private LinearLayout applyLoanLayout;
	private LinearLayout repaymentLayout;
	private LinearLayout tradeDetailsLayout;
	private LinearLayout appendLimitLayout;
	
	private TextView appointRepayDateView;

	// 页面参数
	private String validPeriod = "用户未授信";
	private BigDecimal lineCredit;
	private BigDecimal surplusAmount;
	/**
	 * Float copies of the credit line and surplus, used as the denominator and numerator of the
	 * percentages.
	 */
	float creditLimitFloat;
	float usableLimitFloat;
	/**
	 * Current animation values, reset to 0 by startLimitAnimation and drawn by
	 * updateAnimationFrame.
	 */
	float animCreditPercent;
	float animUsablePercent;
	private TimerTask animTask;
	Timer animTimer;
	
	/**
	 * A LoanRefreshHandler bound to this activity.
	 */
	public Handler handler = new LoanRefreshHandler(this);

	@Override
	protected void initView2() {

		setContentView(R.layout.activity_loan);
		setTitle("借款");
		setPageLoading(false);
		// FLAG_SECURE keeps the screen out of screenshots and recent-app previews.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		creditIntervalView = (TextView) findViewById(R.id.credit_interval);
		creditLimitView = (TextView) findViewById(R.id.credit_limit);
		usableLimitView = (TextView) findViewById(R.id.usable_limit);

		creditLimitBar = (ProgressBar) findViewById(R.id.credit_limit_pbar);
		usableLimitBar = (ProgressBar) findViewById(R.id.usable_limit_pbar);
		
		creditLimitPercentView = (TextView) findViewById(R.id.credit_limit_percent);
		usableLimitPercentView = (TextView) findViewById(R.id.usable_limit_percent);

		applyLoanLayout = (LinearLayout) findViewById(R.id.ll_applyloan);
		repaymentLayout = (LinearLayout) findViewById(R.id.ll_repayment);
		tradeDetailsLayout = (LinearLayout) findViewById(R.id.ll_tradeDetails);
		appendLimitLayout = (LinearLayout) findViewById(R.id.ll_appendLmit);
		
		appointRepayDateView = (TextView) findViewById(R.id.df_appoint_repay_date);
		serviceTelView = (TextView) findViewById(R.id.service_tel);

		// This call draws nothing until app, userBean and app.availableCredit are all non-null.
		registerListeners();
		
	}

	@Override
	protected void loadData() {

		// A missing user or state cannot be shown, so the user is asked to log in again.
		if (userBean == null || userBean.getState() == null) {
			
			showReloginDialog("获取服务器数据失败,请重新登陆!");
			return;
			
		} else {

			if (userBean.getState().equals("1") || userBean.getState().equals("2")) {

				requestAvailableCredit();

			} else {

				// Users not in state "1" or "2" get a zero surplus in both the app-wide bean,
				// created here if absent, and userBean.
				BigDecimal b = new BigDecimal(0);
				if (app.availableCredit == null) {
					app.availableCredit = new AvaliableCreditBean();
				}
				app.availableCredit.setSurplusAmount(b);
				userBean.setSurplusAmount(b);
				registerListeners();
				
			}
		}
	}

	@Override
	protected void registerListeners() {
		
		if (app != null && userBean != null && app.availableCredit!=null) {
			
			setPageLoading(true);
			
			// 如果状态码不是1或2，说明未授信，设置约定还款日不显示
			if (!"12".contains(userBean.getState())) {
				// "12".contains matches state "1" or "2" (and "12"), which is the credited case.
				appointRepayDateView.setVisibility(View.GONE);
			} else {
				// 已授信，显示约定还款日并设置
				String repayDate = userBean.getAppointRepayDate();
				// When the date is empty, the view's visibility is left unchanged.
				if (!TextUtils.isEmpty(repayDate)) {
					appointRepayDateView.setVisibility(View.VISIBLE);
					appointRepayDateView.setText("●" + "  还款日为每月" + repayDate + "日，请您及时还款。");

				}

			}

			// 授信额度和可用额度
			lineCredit = new BigDecimal(userBean.getLineCredit());
			surplusAmount = app.availableCredit.getSurplusAmount();

			creditLimitFloat = lineCredit.floatValue();
			usableLimitFloat = surplusAmount.floatValue();
			
			// 设置数据
			int max;
			if ("12".contains(userBean.getState())) {
				// Both bars share the credit line as their maximum, truncated by intValue (5000.75
				// gives 5000); users without credit get 0.
				max = lineCredit.intValue();
			} else {
				max = 0;
			}
			
			// 设置授信期限
			if (!TextUtils.isEmpty(userBean.getValidStart()) && !TextUtils.isEmpty(userBean.getValidEnd())) {
				// validPeriod keeps its default text unless both the start and end dates are
				// present.
				validPeriod = Utils.formatDotDate(userBean.getValidStart()) + " ~ " + Utils.formatDotDate(userBean.getValidEnd());
			}
			creditIntervalView.setText(validPeriod);

			usableLimitBar.setMax(max);
			creditLimitBar.setMax(max);
			creditLimitBar.setVisibility(View.VISIBLE);

			// The static flag is cleared before the task starts, so the animated load runs only
			// once until something sets the flag again.
			if (AppConstants.deviceCheckEnabled) {
				logMessage("动态设置数据");
				AppConstants.deviceCheckEnabled = false;
				new LoanLoadTask(this).execute();
			} else {
				logMessage("直接设置数据");
				creditLimitBar.setProgress(lineCredit.intValue());
				usableLimitBar.setProgress(surplusAmount.intValue());
				
				creditLimitView.setText(Utils.formatMoney(lineCredit.doubleValue()) + " 元");
				usableLimitView.setText(Utils.formatMoney(surplusAmount.doubleValue()) + " 元");

				if (!"12".contains(userBean.getState())) {

					creditLimitPercentView.setText("0%");
					usableLimitPercentView.setText("0%");
				} else {
					// The credit percent formats the credit line against itself, and the usable
					// percent formats the surplus against the credit line; a zero value is shown
					// as "0" without calling formatPercent.
					creditLimitPercentView.setText((creditLimitFloat == 0 ? "0" : Utils.formatPercent(
							creditLimitFloat, creditLimitFloat)) + "%");
					usableLimitPercentView.setText((usableLimitFloat == 0 ? "0" : Utils.formatPercent(
							usableLimitFloat, creditLimitFloat)) + "%");

				}
			}
		}
	}

	/**
	* 动画效果
	*/
	final void startLimitAnimation() {
		
		// The values restart from zero, and a new timer is made only when onPause has discarded
		// the previous one.
		animUsablePercent = 0.0f;
		animCreditPercent = 0.0f;
		if (animTimer == null) {
			animTimer = new Timer(true);
		}
		animTask = new LoanCountdownTask(this);
		// First frame after 100 ms, then one every 10 ms.
		animTimer.schedule(animTask, 100, 10);

	}

	void updateAnimationFrame(boolean isEnd) {

		float newCreditPercent;
		float newUsablePercent;
		
		// The end frame draws zeros instead of the current values.
		if (isEnd) {
			newCreditPercent = 0.0f;
			newUsablePercent = 0.0f;
		} else {
			newCreditPercent = animCreditPercent;
			newUsablePercent = animUsablePercent;
		}

		// One animated value serves as bar progress, percentage numerator and money amount:
		// animUsablePercent 1200 shows progress 1200 and "1,200.00 元"-style text from formatMoney.
		creditLimitBar.setProgress((int)(newCreditPercent));
		usableLimitBar.setProgress((int)(newUsablePercent));

		creditLimitPercentView.setText(Utils.formatPercent(newCreditPercent, creditLimitFloat) + "%");
		usableLimitPercentView.setText(Utils.formatPercent(newUsablePercent, creditLimitFloat) + "%");

		creditLimitView.setText(Utils.formatMoney(newCreditPercent) + " 元");
		usableLimitView.setText(Utils.formatMoney(newUsablePercent) + " 元");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The timer is cancelled and nulled on pause so no frames run off-screen and startLimitAnimation can
		// create a new one.
		if (animTimer != null) {
			animTimer.cancel();
			animTimer = null;
		}
	}

	@Override
	protected void refreshData() {
		applyLoanLayout.setOnClickListener(this);
		repaymentLayout.setOnClickListener(this);
		tradeDetailsLayout.setOnClickListener(this);
		appendLimitLayout.setOnClickListener(this);
		serviceTelView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored layouts rather than by id.
		if (v == applyLoanLayout) {// 借款申请

			openActivity(LoanApplayActivity.class);
			
		} else if (v == repaymentLayout) {// 还款申请

			openActivity(RepaymentActivity.class);
			
		} else if (v == tradeDetailsLayout) {// 交易明细

			openActivity(TransactionDetailsActivity.class);
			
		} else if (v == appendLimitLayout) {// 追加额度			

			showLongToast("敬请期待...");
			
		} else if (v == serviceTelView) {// 客服电话

			Utils.dialHotline(context);
			
		}
	}

	/**
	 * 获取可用额度
	 */
	private void requestAvailableCredit() {
		logMessage("获取可用额度");

		if (isUserInfoMissing()) {
			return;
		} else {
			ParamMap params = new ParamMap();
			params.put("customerId", customerId);
			params.put("userName", app.getCurrentUser().getMobile());
			params.put("verificationCode", app.getCurrentUser().getVerificationCode());
			// The last callback flag is true only when an available-credit bean already exists.
			HttpHelper.postEncoded(params, "13", new AvaliableCreditCallback(this, this, true,
					app.availableCredit != null));
		}
	}

}
