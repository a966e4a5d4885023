/*
 * Shows the user's bound bank card; tapping the card row is handled by
 * ChangeBankCardClickListener. loadData skips all requests when user info is missing or state is
 * "4". With a visible card number it posts request "037" for the card details. Without one it
 * first posts "0X0001" with the customer id to reload the user record. handleUserBeanResponse
 * decrypts, parses and stores that record and then refreshes userBean.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;

import org.json.JSONObject;

public class MyBankCardActivity extends BaseActivity {
    private RelativeLayout rlBody;//银行卡条
    ImageView ivBankLogo;//银行图片
    TextView tvBankName,//银行名称
            tvBankCardType,//银行卡类型
            tvBankCardNumber,//银行账号
            tvVerifyStatus,//验证信息
            tvCardMessage;

    String cardNo, bankNameValue, cardType, TAG = "MyBankCardActivity";
    String bankCardStatus, bankCardId, subbranchName;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_myself_mybankcard);//设置布局
        setTitle("我的银行卡");//设置标题
        rlBody = (RelativeLayout) findViewById(R.id.rl_body);
        ivBankLogo = (ImageView) findViewById(R.id.df_myself_myBankCard_bankLogo);
        tvBankName = (TextView) findViewById(R.id.df_myself_myBankCard_bankName);
        tvBankCardType = (TextView) findViewById(R.id.df_myself_myBankCard_bankCardType);
        tvBankCardNumber = (TextView) findViewById(R.id.df_myself_myBankCard_bankCardNumber);
        tvVerifyStatus = (TextView) findViewById(R.id.df_myself_myBankCard_bankVerifyStatus);
        tvCardMessage = (TextView) findViewById(R.id.df_myself_myBankCard_bankCardMessage);
        rlBody.setOnClickListener(new ChangeBankCardClickListener(this));
    }

    @Override
    protected void loadData() {
        if (!isUserInfoMissing() && !state.equals("4")) {
            // The customer id must be a decimal number here, or Long.parseLong throws before any
            // request is sent.
            if (TextUtils.isEmpty(userBean.getVisibleBankCardNo())) {
                requestUserBean(Long.parseLong(userBean.getCustomerId()), userBean.getUserName(), C2cApp.getLoginPassword());
            } else {
                requestBankCardInfo();
            }
        }
    }

    /**
     * Posts request "037" with the visible card number; the reply goes to BankCardInfoCallback.
     */
    final void requestBankCardInfo() {
        ParamMap params = new ParamMap();
        params.put("customerId", C2cApp.getCustomerId());
        params.put("userName", C2cApp.getUserName());
        params.put("verificationCode", C2cApp.getVerificationCode());
        params.put("bankCardNo", userBean.getVisibleBankCardNo());

        HttpHelper.sendPost(params, "037", new BankCardInfoCallback(this, this,
                false, false));
    }

    @Override
    protected void registerListeners() {
    }

    /**
     * Only customerId goes into the request; the callback is given customerId and the password as
     * well.
     */
    private void requestUserBean(long customerId, String userName, String password) {

        logMessage("3、请求获取UserBean数据");
        ParamMap params = new ParamMap();
        params.put("customerId", customerId);

        HttpHelper.sendPost(params, "0X0001", new BankCardDetailCallback(this,
                customerId, password));
    }

    /**
     * 用于更新用户信息
     *
     * @param response
     * @param customerId2
     * @param password
     */
    void handleUserBeanResponse(JSONObject response, long customerId2,
                                        String password) {
        logMessage("onSuccess response = " + response);
        String code = response.optString("CODE");
        logMessage("连接成功 code=" + code);
        // Any CODE other than "000" leaves userBean unchanged.
        if (code.equals("000")) {
            String respones = response.optString("DATA");
            String data = "";
            try {
                // DATA is decrypted with Base64DesCodec and then passed through CodecUtils.decode;
                // if either step throws, the method returns without saving anything.
                data = CodecUtils.decode(Base64DesCodec.decrypt(respones));// 解密
            } catch (Exception e) {
                return;
            }
            logMessage("返回数据 = " + data);
            UserBean infoBean = gson.fromJson(data, UserBean.class);
            C2cApp.getCustomerId();
            // The still-encrypted DATA string is saved together with the parsed bean and the
            // password, and userBean is then re-read from the app so later calls see the stored
            // user.
            app.saveLoginInfo(infoBean, respones, password);

            userBean = app.getCurrentUser();
        }
    }

    @Override
    protected void refreshData() {

    }
}
