/*
 * Lets the user enter an amount to repay on one loan application, either as a partial repayment
 * (repayType 0) or, for any other repayType, as an immediate repayment. initView2 reads repayType
 * and agreedRepaymentDate from the intent and starts with the submit button disabled. loadData
 * reads applyId and fetches the total and outstanding amounts with request "10". onClick checks
 * the typed amount against leftLoanAmount, then posts either "50" for a partial repayment or "11"
 * to calculate interest. confirmRepayment ("12") and submitRepayment ("51") post follow-up
 * requests from the values passed to them, and every request carries the current user's mobile
 * number and verification code.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.CalculateInterestBean;
import com.bradenia.dafy.c2c.bean.TotalRepaymentInfo;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.math.BigDecimal;

/**
 * Title: 申请还款页面
 * Description:用户可以选择当天、部分还款
 */
public class AdvanceRepaymentActivity extends BaseActivity implements View.OnClickListener {

	// 页面控件
	private TextView totalMoneyView;
	private TextView leftLoanView;
	private EditText inputMoneyView;
	private ImageView clearInputView;
	Button submitButton;

	// 页面参数
	StringBuffer resultBuffer;
	TotalRepaymentInfo repaymentInfo;
	/**
	 * -1 when the intent has no repayType extra; 0 selects the partial path and any other value
	 * the immediate path.
	 */
	private int repayType;// 0为部分还款，
	/**
	 * Stays -1 when the intent lacks the extra; requestRepaymentInfo then shows an error toast
	 * instead of posting.
	 */
	private int applyId;
	private String agreedRepaymentDate;
	/**
	 * Both amounts are kept as numeric text and parsed again on each submit, through BigDecimal in
	 * onClick and through Double in submitPartRepayment.
	 */
	String totalAmount;
	String leftLoanAmount;

	@Override
	protected void initView2() {

		setContentView(R.layout.activity_advance_repayment);
		repayType = getIntent().getIntExtra("repayType", -1);
		agreedRepaymentDate = getIntent().getStringExtra("agreedRepaymentDate");
		// Any value other than 0, including the -1 default, gets the immediate-repayment title.
		if (repayType == 0) {
			//部分还款
			setTitle("部分还款");
		} else {
			setTitle("立即还款");
		}

		setPageLoading(false);

		totalMoneyView = (TextView) findViewById(R.id.total_money_amount);
		leftLoanView = (TextView) findViewById(R.id.left_loan_money_amount);
		inputMoneyView = (EditText) findViewById(R.id.input_money_amount);
		clearInputView = (ImageView) findViewById(R.id.df_btn_edittext_repaymentMoney_clear);
		submitButton = (Button) findViewById(R.id.do_repayment_button);
		// The button starts disabled; onClick re-enables it after each rejected input.
		submitButton.setEnabled(false);

	}

	@Override
	protected void loadData() {
		
		applyId = getIntent().getIntExtra("applyId", -1);
		requestRepaymentInfo();

	}

	@Override
	protected void registerListeners() {

		// The totals are shown only while user info is present, each passed through
		// Utils.formatMoneyString.
		if (!isUserInfoMissing()) {
			setPageLoading(true);
			totalMoneyView.setText(Utils.formatMoneyString(totalAmount));
			leftLoanView.setText(Utils.formatMoneyString(leftLoanAmount));
		}
	}

	@Override
	protected void refreshData() {

		submitButton.setOnClickListener(this);
		// The watcher receives this activity, the input, its clear icon and InputType.MONEY, so it
		// can act on all of them as the text changes.
		inputMoneyView.addTextChangedListener(new AdvanceRepaymentTextWatcher(this, inputMoneyView,
				clearInputView, InputType.MONEY));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.do_repayment_button:

			// The button is disabled before validation, and every rejecting branch below
			// re-enables it before break.
			submitButton.setEnabled(false);
			String inputMoney = inputMoneyView.getText().toString().trim();

			if (TextUtils.isEmpty(inputMoney)) {

				ViewUtils.shakeInvalidView(context, inputMoneyView, "请输入还款金额");
				submitButton.setEnabled(true);
				break;
			}
			BigDecimal b = new BigDecimal(inputMoney);
			double input = b.doubleValue();
			// Zero in any form, such as "0" or "0.00", becomes 0.0 and is rejected here.
			if (input == 0) {
				ViewUtils.shakeInvalidView(context, inputMoneyView, "请输入正确的还款金额!");
				submitButton.setEnabled(true);
				break;
			}
			BigDecimal c = new BigDecimal(leftLoanAmount);
			double max = c.doubleValue();
			// The limit is the outstanding amount: with leftLoanAmount "500", an input of 600 is
			// rejected and 500 passes this check.
			if (input > max) {
				ViewUtils.shakeInvalidView(context, inputMoneyView, "还款金额不能大于待还金额!");
				submitButton.setEnabled(true);
				break;
			}
			// The double remainder keeps only whole hundreds: 300 gives 0 and passes, 250 gives 50
			// and 100.5 gives 0.5, both rejected; zero was already refused, so 100 is the smallest
			// accepted amount.
			if (input % 100 != 0) {
				ViewUtils.shakeInvalidView(context, inputMoneyView, "最低还款金额为100元，并且是100的整数倍!");
				submitButton.setEnabled(true);
				break;
			}

			// 判断是部分还是全部，调用不同的页面
			if (repayType == 0) {
				// 部分还款
				// 提交还款申请
				submitPartRepayment(inputMoney);

			} else {
				// 其它申请账目中还款申请,获取利息信息
				calculateInterest(inputMoney);
			}

			break;

		default:
			break;
		}

	}

	/**
	* 获取借款金额和待还金额
	*/
	private void requestRepaymentInfo() {

		logMessage("获取借款金额和待还金额 applyId=" + applyId);
		if (!isUserInfoMissing()) {
			if (applyId == -1) {
				showToast("参数错误");
			} else {
				ParamMap params = new ParamMap();
				params.put("applyId", applyId);
				params.put("customerId", app.getCurrentUser().getCustomerId());
				params.put("userName", app.getCurrentUser().getMobile());
				params.put("verificationCode", app.getCurrentUser().getVerificationCode());
				// The last callback flag is true only when repaymentInfo is already set.
				HttpHelper.postEncoded(params, "10", new RepaymentInfoCallback(this, this, true, repaymentInfo != null));
			}
		}
	}

	/**
	 * 账目还款计算利息
	 */
	protected void calculateInterest(String inputMoney) {

		logMessage("计算利息");

		if (isUserInfoMissing()) {
			return;
		}

		// The button is re-enabled before the interest request is posted, so it is usable again
		// while that request is pending.
		submitButton.setEnabled(true);

		ParamMap params = new ParamMap();
		params.put("applyId", applyId);
		params.put("repayAmount", inputMoney);
		params.put("customerId", app.getCurrentUser().getCustomerId());
		params.put("userName", app.getCurrentUser().getMobile());
		params.put("verificationCode", app.getCurrentUser().getVerificationCode());
		// The raw input string goes both into the request and into the callback.
		HttpHelper.postEncoded(params, "11", new CalculateInterestCallback(this, this, false, false, inputMoney));

	}

	/**
	 * 部分提前还款
	 */
	protected void submitPartRepayment(String inputMoney) {
		logMessage("计算利息");

		if (isUserInfoMissing()) {
			return;
		}

		submitButton.setEnabled(true);

		ParamMap params = new ParamMap();
		params.put("applyId", applyId);
		params.put("customerId", app.getCurrentUser().getCustomerId());
		// Each amount goes string to Double to BigDecimal.valueOf, so "300" is sent as 300.0;
		// preAmount is the outstanding amount and totalAmount is the loan total.
		params.put("repayAmount", BigDecimal.valueOf(Double.valueOf(inputMoney).doubleValue()));
		//待还金额
		params.put("preAmount", BigDecimal.valueOf(Double.valueOf(leftLoanAmount).doubleValue()));
		//总金额
		params.put("totalAmount", BigDecimal.valueOf(Double.valueOf(totalAmount).doubleValue()));
		//约定还款日
		params.put("agreedRepaymentDate", agreedRepaymentDate);
		params.put("telTime", null);
		params.put("userName", app.getCurrentUser().getMobile());
		params.put("verificationCode", app.getCurrentUser().getVerificationCode());
		HttpHelper.postEncoded(params, "50", new PartRepaymentQueryCallback(this, this, false, false));

	}

	/**
	 * 确认还款
	 */
	protected void confirmRepayment(CalculateInterestBean interestBean) {

		logMessage("提交还款申请");

		ParamMap params = new ParamMap();
		params.put("applyId", interestBean.getApplyId());
		// The bean's amount is passed through BigDecimal and sent in its string form.
		BigDecimal b = new BigDecimal(interestBean.getRepayAmount());
		params.put("repayAmount", b.toString());
		params.put("userName", app.getCurrentUser().getMobile());
		params.put("verificationCode", app.getCurrentUser().getVerificationCode());
		HttpHelper.postEncoded(params, "12", new RepaymentApplyCallback(this, this, false, false));

	}
	
	/**
	 * 提交还款申请
	 */
	protected void submitRepayment(BigDecimal repayAmount, BigDecimal interest, BigDecimal breachMoney) {

		logMessage("提交还款申请");

		// -1 means the intent had no repayType, so a toast is shown and nothing is posted.
		if (repayType == -1) {

			showToast("获取数据出错!");
			return;
		}
		ParamMap params = new ParamMap();
		params.put("applyId", applyId);
		params.put("repayType", repayType);
		params.put("repayAmount", repayAmount);
		params.put("agreedRepaymentDate", agreedRepaymentDate);
		params.put("interest", interest);
		params.put("breachMoney", breachMoney);
		params.put("telTime", null);
		params.put("userName", app.getCurrentUser().getMobile());
		params.put("verificationCode", app.getCurrentUser().getVerificationCode());
		// The amount, interest and breachMoney are sent exactly as the caller passed them.
		HttpHelper.postEncoded(params, "51", new RepaymentApplyNoTimeoutCallback(this, this, false, false));
	}

}
