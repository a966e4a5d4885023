/*
 * Two-step screen for setting a payment password: step one requests and checks an SMS code for the
 * logged-in customer, and step two takes the new six-character password twice and submits it. Each
 * server call goes through HttpHelper.sendPost with a service code ("001", "002", "003") and a
 * callback class from this package that is handed this activity. A daemon Timer drives the SMS
 * countdown, and an SmsCodeFiller writes received codes into the input. Both are released in
 * onDestroy. When the screen is opened from the buy or recharge screen, finish reports back with
 * result code 1.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.receiver.SmsCodeFiller;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.financing.DaFeiBaoBuyActivity;
import com.bradenia.dafy.c2c.ui.o2o.O2ORechargeActivity;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置支付密码
 */
public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The "" default is replaced in initView2 by the intent extra, which may be null; finish()
     * checks it with TextUtils.isEmpty.
     */
    private String visitorClassName = "";
    public Handler handler = new PayPasswordCountdownHandler(this);
    protected boolean smsSending;
    /**
     * A new Timer is created for each accepted SMS request and cancelled in onDestroy; it stays
     * null until the first request.
     */
    Timer smsTimer;
    private TimerTask smsTimerTask;
    LinearLayout stepOneLayout;
    private TextView phoneText;
    EditText smsCodeInput;
    private ImageView smsCodeClearIcon;
    Button getSmsCodeBtn;
    Button nextStepBtn;
    LinearLayout stepTwoLayout;
    private EditText newPasswordInput, confirmPasswordInput;
    private Button newPasswordClearBtn, confirmPasswordClearBtn;
    private Button commitBtn;
    private String mobile2;
    private String smsCode;
    private String newPayPassword;
    private String confirmPayPassword;
    private SmsCodeFiller smsReceiver;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_more_set_pay_password);
        setTitle("设置支付密码");

        stepOneLayout = (LinearLayout) findViewById(R.id.df_more_setPayPassword_No1);
        // Only step one is visible at start; the step-two layout below starts hidden.
        stepOneLayout.setVisibility(View.VISIBLE);
        phoneText = (TextView) findViewById(R.id.df_more_setPayPassword_phoneTv);

        smsCodeInput = (EditText) findViewById(R.id.df_more_setPayPassword_SmsCodeEt);
        smsCodeClearIcon = (ImageView) findViewById(R.id.df_more_setPayPassword_SmsCodeClearBtn);
        getSmsCodeBtn = (Button) findViewById(R.id.df_more_setPayPassword_getSmsCodeBtn);
        nextStepBtn = (Button) findViewById(R.id.df_more_setPayPassword_nextStepBtn);
        smsCodeClearIcon.setVisibility(View.GONE);
        // Next starts disabled, because the code input is empty at this point.
        nextStepBtn.setEnabled(false);

        stepTwoLayout = (LinearLayout) findViewById(R.id.df_more_setPayPassword_No2);
        stepTwoLayout.setVisibility(View.GONE);
        newPasswordInput = (EditText) findViewById(R.id.df_more_setPayPassword_newPayPasswordEt);
        confirmPasswordInput = (EditText) findViewById(R.id.df_more_setPayPassword_newPayPasswordEt2);
        newPasswordClearBtn = (Button) findViewById(R.id.df_more_setPayPassword_newPayPwd_clearBtn);
        confirmPasswordClearBtn = (Button) findViewById(R.id.df_more_setPayPassword_newPayPwd_clearBtn2);
        commitBtn = (Button) findViewById(R.id.df_more_setPayPassword_commitBtn);
        newPasswordClearBtn.setVisibility(View.GONE);
        confirmPasswordClearBtn.setVisibility(View.GONE);

        visitorClassName = getIntent().getStringExtra("visitorClassName");
        logMessage("visitorClassName=" + visitorClassName);
        // Without a userBean every step-one control is disabled, so no SMS request or check can
        // start from this screen.
        if (userBean != null) {
            mobile2 = userBean.getMobile();
            if (mobile2 != null) {
                // Only the masked number is shown; none of this class's requests send mobile2.
                phoneText.setText(Utils.maskPhoneNumber(mobile2));
            }
        } else {
            showToast("用户数据已丢失，请重新登录");
            getSmsCodeBtn.setEnabled(false);
            nextStepBtn.setEnabled(false);
            smsCodeInput.setEnabled(false);
        }

        // 注册短信验证码自动填充监听器
        smsReceiver = new SmsCodeFiller(context, smsCodeInput);
        // Paired with unregister in onDestroy; the filler receives the code input it should write
        // into.
        smsReceiver.register();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void refreshData() {
        // All click and text listeners are attached here; registerListeners is empty. The SMS
        // input gets PayPasswordLengthWatcher, which is also given this activity, while the
        // password fields get plain EditTextWatchers tied to their clear buttons.
        getSmsCodeBtn.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        newPasswordInput.addTextChangedListener(new EditTextWatcher(newPasswordInput, newPasswordClearBtn, InputType.TEXT));
        confirmPasswordInput.addTextChangedListener(new EditTextWatcher(confirmPasswordInput, confirmPasswordClearBtn, InputType.TEXT));
        smsCodeInput.addTextChangedListener(new PayPasswordLengthWatcher(this, smsCodeInput, smsCodeClearIcon, InputType.TEXT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.df_more_setPayPassword_getSmsCodeBtn:
                // The request and countdown start only when Utils.checkSubmitInterval accepts the
                // stored last SMS request time with 60; otherwise the tap does nothing.
                if (Utils.checkSubmitInterval(context, C2cApp.getLastGetSmsCodeTime(), 60)) {
                    logMessage("请求获取短信验证码..");
                    // The button is disabled before the request goes out, so a second tap cannot
                    // start a second timer.
                    getSmsCodeBtn.setEnabled(false);

                    // true makes it a daemon timer that does not keep the process alive; the task
                    // runs at once and then every 1000 ms.
                    smsTimer = new Timer(true);
                    smsTimerTask = new PayPasswordCountdownTask(this);
                    requestSmsCode();
                    smsTimer.schedule(smsTimerTask, 0, 1000);
                }
                break;
            case R.id.df_more_setPayPassword_nextStepBtn:
                // The code is trimmed, so input made only of spaces counts as empty and is shaken
                // instead of sent.
                smsCode = smsCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ViewUtils.shakeInvalidView(context, smsCodeInput, "请输入验证码");
                } else {
                    verifySmsCode(smsCode);
                }
                break;
            case R.id.df_more_setPayPassword_commitBtn:
                newPayPassword = newPasswordInput.getText().toString().trim();
                confirmPayPassword = confirmPasswordInput.getText().toString().trim();
                // Checks stop at the first failure. For "12345" entered twice, both fields are
                // filled, the length check fails on 5 characters, and the match check is never
                // reached.
                if (TextUtils.isEmpty(newPayPassword)) {
                    ViewUtils.shakeInvalidView(context, newPasswordInput, "请输入新支付密码！");
                } else if (TextUtils.isEmpty(confirmPayPassword)) {
                    ViewUtils.shakeInvalidView(context, confirmPasswordInput, "请再次输入新密码！");
                } else if (newPayPassword.length() != 6) {
                    ViewUtils.shakeInvalidView(context, newPasswordInput, "支付密码必须是6位数字！");
                } else if (!newPayPassword.equals(confirmPayPassword)) {
                    ViewUtils.shakeInvalidView(context, confirmPasswordInput, "两次输入的支付密码不一致！");
                } else {
                    submitPayPassword(newPayPassword, confirmPayPassword);
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    protected void requestSmsCode() {
        // Sends service code "001" with only customerId, and is skipped when isUserInfoMissing()
        // returns true.
        if (!isUserInfoMissing()) {
            logMessage("获取短信验证码");
            ParamMap paramMap = new ParamMap();
            paramMap.put("customerId", customerId);
            HttpHelper.sendPost(paramMap, "001", new SendSmsCodeCallback(this, this, false, false));
        }
    }

    /**
     * 确认短信验证码
     */
    private void verifySmsCode(String smsCode) {
        // Sends "002" with customerId, the trimmed code and the card number from userBean.
        if (!isUserInfoMissing()) {
            logMessage("确认短信验证码");
            ParamMap paramMap = new ParamMap();
            paramMap.put("customerId", customerId);
            paramMap.put("smsCheckcode", smsCode);
            paramMap.put("cardNo", userBean.getCard_no());
            HttpHelper.sendPost(paramMap, "002", new VerifySmsCodeCallback(this, this, false, false));
        }
    }

    /**
     * 设置支付密码
     */
    private void submitPayPassword(String payPassword, String rePayPassword) {
        // Unlike the other two requests, this one logs before the user check. userName and
        // verificationCode come from C2cApp, not from this screen's fields.
        logMessage("设置支付密码");
        if (!isUserInfoMissing()) {
            ParamMap paramMap = new ParamMap();
            paramMap.put("customerId", customerId);
            paramMap.put("payPassword", payPassword);
            paramMap.put("rePayPassword", rePayPassword);
            paramMap.put("userName", C2cApp.getMobile());
            paramMap.put("verificationCode", C2cApp.getVerificationCode());
            HttpHelper.sendPost(paramMap, "003", new SetPayPasswordCallback(this, this, false, false));
        }
    }

    @Override
    public void finish() {
        // Result code 1 with a callBacker extra is set only for the two known callers; any other
        // caller gets no result. setResult has to run before super.finish() for the result to be
        // delivered.
        if (!TextUtils.isEmpty(visitorClassName)) {
            Intent intent = null;
            if (visitorClassName.equals(DaFeiBaoBuyActivity.class.getSimpleName())) {
                intent = new Intent(context, DaFeiBaoBuyActivity.class);
                intent.putExtra("callBacker", SetPayPasswordActivity.class.getSimpleName());
                setResult(1, intent);
            } else if (visitorClassName.equals(O2ORechargeActivity.class.getSimpleName())) {
                intent = new Intent(context, O2ORechargeActivity.class);
                intent.putExtra("callBacker", SetPayPasswordActivity.class.getSimpleName());
                setResult(1, intent);
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS filler and any running countdown; the null check covers a screen where no
        // code was ever requested.
        smsReceiver.unregister();
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

}
