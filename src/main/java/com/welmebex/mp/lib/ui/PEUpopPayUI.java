/*
 * Shows card number, holder, phone and SMS code fields. The SMS button checks that a phone was
 * typed and then posts to UPOP_PAY_PATH, with PayStatusParser parsing the reply for
 * UpopPayResultCallback. initParams must bind the buttons before initHeader adds their click
 * listeners.
 */
package com.welmebex.mp.lib.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.parser.PayStatusParser;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.pay.R;

import java.util.HashMap;

public class PEUpopPayUI extends PayBaseActivity {

    private EditText cardNumberEdit;
    private EditText phoneEdit;
    private EditText holderNameEdit;
    private EditText smsCodeEdit;
    private Button smsButton;
    private Button submitButton;
    private String phoneNumber;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The request is sent only after validatePhone has stored a non-empty phone in
        // phoneNumber.
        if (id == R.id.peBtnMP) {
            if(validatePhone())
                initComponents();
        } else if (id == R.id.peBtnSubmit) {
            //submit
            initStorage();
        }
    }

    private boolean initStorage() {
        return false;
    }

    /**
     * The request goes to UPOP_PAY_PATH, with its form taken from buildSmsParams.
     */
    private void initComponents() {
        RequestData requestdata = new RequestData();
        requestdata.context = context;
        requestdata.params = buildSmsParams();
        requestdata.url = PayConstants.BASE_URL.concat(PayConstants.UPOP_PAY_PATH);
        requestdata.callback = new PayStatusParser();
        UpopPayResultCallback upopPayResultCallback = new UpopPayResultCallback(this);
        startRequest(requestdata, upopPayResultCallback, false);
    }

    private HashMap<String, String> buildSmsParams() {
        return null;
    }

    /**
     * Checks only that the trimmed phone is non-empty, with no format check, and keeps the value
     * in phoneNumber on success.
     */
    private boolean validatePhone() {
        boolean flag;
        if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showToast("请输入手机号!");
            flag = false;
        } else {
            phoneNumber = phoneEdit.getText().toString().trim();
            flag = true;
        }

        return flag;
    }

    /**
     * Binds the views that initHeader and onClick rely on.
     */
    @Override
    protected void initParams() {
        cardNumberEdit = (EditText)findViewCast(R.id.peEtCN);
        phoneEdit = (EditText)findViewCast(R.id.peEtMN);
        holderNameEdit = (EditText)findViewCast(R.id.peEtCH);
        smsCodeEdit = (EditText)findViewCast(R.id.peEtMP);
        smsButton = (Button)findViewCast(R.id.peBtnMP);
        submitButton = (Button)findViewCast(R.id.peBtnSubmit);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.payease_ui_mp_upop_pay);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initHeader() {
        smsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
}
