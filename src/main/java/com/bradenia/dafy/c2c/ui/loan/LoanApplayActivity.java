/*
 * Loan application screen. It shows the user's credit line and surplus amount, watches the amount
 * field with LoanApplyTextWatcher, and sends the amount through LoanSubmitListener into
 * submitApply. submitApply disables the apply button and posts the amount with the current user's
 * customer id, mobile and verification code under request code "09"; LoanApplyCallback handles the
 * reply. showResult hands a message and code to AllOperateResultActivity and closes this screen.
 * The apply button starts disabled, and no method in this class enables it.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;
import java.util.Timer;

/**
 * <pre>
 * 我要贷款
 * </pre>
 *
 */
public class LoanApplayActivity extends BaseActivity {

    private ImageView clearIcon;

    /**
     * 对话框
     */
    MessageDialog messageDialog;
    /**
     * 金额
     */
    EditText amountEdit;

    Button applyButton;

    TextView lineCreditText;

    TextView availableCreditText;




    public Handler handler = new LoanApplyButtonHandler(this);

    Timer timer;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_apply_loan);
        setTitle("我要借款");
        setPageLoading(true);
        availableCreditText = (TextView) findViewById(R.id.avaliable_line_credit);
        amountEdit = (EditText) findViewById(R.id.ok_apply_money_amount);
        clearIcon = (ImageView) findViewById(R.id.df_btn_edittext_loanMoney_clear);
        lineCreditText = (TextView) findViewById(R.id.line_credit);
        applyButton = (Button) findViewById(R.id.apply_button);

        applyButton.setEnabled(false);

        // Called directly here, so the credit labels are filled as soon as the views are bound.
        registerListeners();

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void registerListeners() {
        // 设置信息
        if((app != null) && (userBean != null)) {

            // The guard means a missing app or user bean leaves both labels unchanged; the surplus
            // amount is a BigDecimal converted to double before formatting.
            lineCreditText.setText(Utils.formatMoneyString(userBean.getLineCredit()));
            availableCreditText.setText(Utils.formatMoney(userBean.getSurplusAmount().doubleValue()));
        }

    }

    @Override
    protected void refreshData() {


        // Listeners are attached here rather than in initView2; the watcher receives the clear
        // icon and the MONEY input type for the amount field.
        amountEdit.addTextChangedListener(new LoanApplyTextWatcher(this,amountEdit,clearIcon, InputType.MONEY));

        applyButton.setOnClickListener(new LoanSubmitListener(this));

    }

    /**
     * 提交数据
     */
    void submitApply(final BigDecimal amount)
    {
        logMessage("提交借款申请 " + amount.doubleValue());
        // When user info is missing, nothing is sent and the button state is left as it was.
        if(!isUserInfoMissing())
        {
            // Disabled before the post so repeated taps do not send the same application again
            // while it is pending.
            applyButton.setEnabled(false);

            // 请求接口
            ParamMap params = new ParamMap();
            // The amount is sent as BigDecimal.toString, which keeps its scale, e.g. 1500.50 goes
            // out as "1500.50"; the log line above uses doubleValue only for display.
            params.put("borrowAmount", amount.toString());
            params.put("customerId", app.getCurrentUser().getCustomerId());
            params.put("userName", app.getCurrentUser().getMobile());
            params.put("verificationCode", app.getCurrentUser().getVerificationCode());

            HttpHelper.sendPost(params, "09", new LoanApplyCallback(this));
        }
    }

    /**
     * 显示结果页面
     * @param message
     * @param code
     */
    void showResult(String message,String code)
    {
        // The result screen reads the message under "msg" and the code under "code"; finish()
        // removes this form so going back does not return to it.
        intent = new Intent(context , AllOperateResultActivity.class);
        intent.putExtra("msg", message);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so an open dialog does not outlive the activity's
        // window.
        if (null != messageDialog) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        super.onDestroy();

    }


}
