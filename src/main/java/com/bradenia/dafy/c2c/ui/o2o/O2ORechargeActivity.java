/*
 * Collects a recharge amount and a six-digit pay password, checks both, and asks the user to
 * confirm before sending a signed deposit request filled with the current user's bound bank card
 * details. The commit button is disabled on each tap and re-enabled on every failed check or
 * missing user info, so a second submission cannot start while one is open. The confirm dialog's
 * listener and the request callback are both given the amount and the password's MD5 hash, which
 * showRetryDialog needs to resubmit. RESULT_MESSAGES maps the result codes to the texts shown to
 * the user.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class O2ORechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the one dialog currently shown; both dialog methods dismiss it before replacing it.
     */
    MessageDialog dialog;
    private EditText moneyInput, payPasswordInput;
    private ImageView moneyClearIcon, payPasswordClearIcon;
    Button commitButton;

    //跳转接口返回数据
    public static final Map<String, String> RESULT_MESSAGES = new HashMap<String, String>();
    static {
        // Keys are the codes "1" to "8" as strings, so any other code has no entry here.
        RESULT_MESSAGES.put("1", "充值成功");
        RESULT_MESSAGES.put("2", "程序异常");
        RESULT_MESSAGES.put("3", "签名错误");
        RESULT_MESSAGES.put("4", "支付密码错误");
        RESULT_MESSAGES.put("5", "充值失败");
        RESULT_MESSAGES.put("6", "账户已锁定，次日自动解锁");
        RESULT_MESSAGES.put("7", "处理中");
        RESULT_MESSAGES.put("8", "未设置支付密码");
    }


    @Override
    protected void initView2() {
        setContentView(R.layout.activity_o2o_recharge);
        setTitle("充值");

        moneyInput = (EditText) findViewById(R.id.df_o2o_recharge_money);
        payPasswordInput = (EditText) findViewById(R.id.df_o2o_recharge_payPassword);

        moneyClearIcon = (ImageView) findViewById(R.id.df_o2o_recharge_money_clear);
        payPasswordClearIcon = (ImageView) findViewById(R.id.df_o2o_recharge_payPassword_clear);

        commitButton = (Button) findViewById(R.id.df_o2o_recharge_commit);
        // registerListeners is empty in this class; the click and text listeners are attached in
        // refreshData instead.
        registerListeners();
    }

    @Override
    protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
        // Each EditTextWatcher ties an input to its clear icon; the money field uses the MONEY
        // input type and the password field plain TEXT.
        commitButton.setOnClickListener(this);

        //设置金额输入框
        moneyInput.addTextChangedListener(new EditTextWatcher(
                moneyInput, moneyClearIcon, InputType.MONEY));
        //设置密码输入框
        payPasswordInput.addTextChangedListener(new EditTextWatcher(
                payPasswordInput, payPasswordClearIcon, InputType.TEXT));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交充值
            case R.id.df_o2o_recharge_commit:
                // Disabled first so repeated taps cannot open several confirm dialogs; every early
                // exit below turns it back on.
                commitButton.setEnabled(false);
                moneyInput.clearFocus();

                //获取输入金额
                String moneyStr = moneyInput.getText().toString().trim();
                if (TextUtils.isEmpty(moneyStr)) {
                    ViewUtils.shakeInvalidView(context, moneyInput, "请输入充值金额");
                    commitButton.setEnabled(true);
                    break;
                }
                BigDecimal money;
                try {
                    // BigDecimal keeps the typed decimal digits exactly; text it cannot parse,
                    // such as "1.2.3", throws NumberFormatException and is reported as an invalid
                    // amount.
                    money = new BigDecimal(moneyStr);
                } catch (NumberFormatException e) {
                    ViewUtils.shakeInvalidView(context, moneyInput, "请输入有效的充值金额");
                    commitButton.setEnabled(true);
                    break;
                }
                // Zero and negative amounts are rejected, e.g. "0.00" gives 0.0 and stops here.
                if (money.doubleValue() <= 0) {
                    ViewUtils.shakeInvalidView(context, moneyInput, "充值金额必须大于0元");
                    commitButton.setEnabled(true);
                    break;
                }

                String payPassword = payPasswordInput.getText().toString().trim();
                //支付密码不能为空
                if (TextUtils.isEmpty(payPassword)) {
                    ViewUtils.shakeInvalidView(context, payPasswordInput, "请输入支付密码");
                    commitButton.setEnabled(true);
                    break;
                }
                //密码长度不对
                if (payPassword.length() != 6) {
                    // Length is counted after trimming, so "12345 " counts as five characters and
                    // fails.
                    ViewUtils.shakeInvalidView(context, payPasswordInput, "请输入6位支付密码");
                    commitButton.setEnabled(true);
                    break;
                }
                //密码加密
                String md5Password = Md5Util.md5(payPassword);
                // A null hash stops the flow, so the plain password is never put into a request.
                if (md5Password == null) {
                    showToast("支付密码加密异常");
                    commitButton.setEnabled(true);
                    break;
                }
                // The button is not re-enabled on this path; it stays disabled while the confirm
                // dialog is showing.
                showConfirmDialog(money, md5Password);
                break;
            default:
                break;
        }
    }

    /**
     * 点击"充值"弹出确认对话框
     * @param money
     * @param md5Password
     */
    private void showConfirmDialog(BigDecimal money, String md5Password) {
        // Dismissing the earlier dialog keeps at most one MessageDialog from this activity on
        // screen.
        if (dialog != null) dialog.dismiss();
        dialog = new MessageDialog(context);
        dialog.setTopLineVisibility(View.GONE);
        dialog.setTitleText("提示");
        // formatMoney is applied to the message text only; the confirm listener gets the
        // unformatted BigDecimal.
        dialog.setMessage("您准备充值" + Utils.formatMoney(money) + "元，请确认...")
                .setCancelButton("取消", new RechargeCancelListener(this))
                .setConfirmButton("确认", new RechargeConfirmListener(this, money, md5Password));
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 提交充值
     */
    void submitRecharge(String money, String md5) {
        logMessage("充值");
        // Without user info there is nothing to fill the request with, so the button is released
        // and nothing is sent.
        if (isUserInfoMissing()) {
            commitButton.setEnabled(true);
            return;
        }

        ParamMap params = new ParamMap();
        params.put("idCardNo", userBean.getCard_no());//Id卡号
        params.put("userName", userBean.getMobile());//用户名
        params.put("money", money);//必须参数 充值金额
        params.put("payPassword", md5);//支付密码

        //以下从绑卡信息中取
        params.put("bankName", AppConstants.bankCodesCommon.get(userBean.getBankCode()));//银行名称
        params.put("bankProvince", userBean.getBankProvince());//银行卡所在省份
        params.put("bankCity", userBean.getBankCity());//银行卡所在城市
        params.put("bankCardName", userBean.getRealName());//银行卡持卡人
        params.put("bankCard", userBean.getVisibleBankCardNo());//银行卡号
        // The account mobile number is sent both as userName and as bankMobile.
        params.put("bankMobile", userBean.getMobile());//电话号码

        // HttpHelper signs and sends the request under the deposit method; the callback also
        // receives the amount and hash so a failure can be retried with the same values.
        HttpHelper.getSigned(params, "deposit", new RechargeCallback(this, this, false, false, money, md5));
    }

    /**
     * 充值失败时弹出重试对话框
     * @param message 提示内容
     */
    void showRetryDialog(String message, String money, String md5Password) {
        if (dialog != null) dialog.dismiss();
        dialog = new MessageDialog(context);
        dialog.setTitleText("提示")
                .setTopLineVisibility(View.GONE)
                .setMessage(message)
                .setCancelButton("取消", null)
                .setConfirmButton("重试", new RetryRechargeListener(this, money, md5Password));
        dialog.setCancelable(false);
        dialog.show();
    }

}
