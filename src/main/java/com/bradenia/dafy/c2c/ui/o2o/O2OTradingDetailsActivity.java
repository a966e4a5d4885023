/*
 * Shows the details of one trading record, a payment, recharge or withdrawal, chosen by a type and
 * id passed in the intent. loadData reads the extras and, when both are present, asks for the
 * record with a signed getTransactionInfo call. registerListeners renders whatever tradingDetails
 * holds: the amount split into integer and decimal parts, a colour and icon for the status, and
 * either the merchant block for payments or the bank card block for the other types. Every
 * optional section starts hidden in initView2 and is made visible only by that render step. For a
 * payment still in progress, the commit button starts the payment flow.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.O2OTradingDeatilsUIBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;

/**
 * 交易历史 -订单详情（支付、充值、提现）
 */
public class O2OTradingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type code from the intent: 1 payment, 2 recharge, 3 withdrawal, -1 when the extra is
     * missing.
     */
    private int transactionType;//交易类型
    private long transactionId;//交易id
    /**
     * Prefix for the title and status labels, e.g. "充值" gives "充值成功"; it stays empty for an
     * unknown type.
     */
    private String transactionTypeLabel;//交易类型（文字）
    /**
     * Record being shown; when it is null, the render step only shows a toast. Unlike the view
     * fields it is package-visible.
     */
    O2OTradingDeatilsUIBean tradingDetails;

    private LinearLayout statusLayout;
    private LinearLayout consumeLayout;
    private LinearLayout bankLayout;
    private RelativeLayout bottomMsgLayout;
    private TextView notCommitOrderMsg;
    private LinearLayout hasCommitOrderMsg;

    private TextView titleView, moneyIntegerView, moneyDecimalView;
    private TextView excessView, scoreView, merchantNameView, merchantCodeView;
    private TextView bankNameView, cardNameView, bankCardNoView;
    private TextView transactionTypeView, transactionTimeView, transactionCodeView;
    private ImageView statusIcon;
    private TextView statusText;

    Button commitOrderButton;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_o2o_trading_details);
        setTitle("交易详情");
        // Page loading is set to false here and back to true only after a record has been
        // rendered.
        setPageLoading(false);

        commitOrderButton = (Button) findViewById(R.id.df_o2oTradingDetails_commitOrder);
        statusLayout = (LinearLayout) findViewById(R.id.df_o2oTradingDetails_statusLayout);

        notCommitOrderMsg = (TextView) findViewById(R.id.df_o2oTradingDetails_notCommitOrderMsg);
        hasCommitOrderMsg = (LinearLayout) findViewById(R.id.df_o2oTradingDetails_hasCommitOrderMsg);

        consumeLayout = (LinearLayout) findViewById(R.id.df_o2oTradingDetails_consumeLayout);
        bankLayout = (LinearLayout) findViewById(R.id.df_o2oTradingDetails_bankLayout);
        bottomMsgLayout = (RelativeLayout) findViewById(R.id.df_o2oTradingDetails_bottomMsgLayout);

        // Every optional section starts hidden; the render step turns on only the ones that match
        // the record's type and status.
        commitOrderButton.setVisibility(View.GONE);
        notCommitOrderMsg.setVisibility(View.GONE);
        hasCommitOrderMsg.setVisibility(View.GONE);
        bottomMsgLayout.setVisibility(View.GONE);
        consumeLayout.setVisibility(View.GONE);
        bankLayout.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.df_o2oTradingDetails_topTitle);
        moneyIntegerView = (TextView) findViewById(R.id.df_o2oTradingDetails_payMoneyInteger);
        moneyDecimalView = (TextView) findViewById(R.id.df_o2oTradingDetails_payMoneyDouble);

        excessView = (TextView) findViewById(R.id.df_o2oTradingDetails_payExcess);
        scoreView = (TextView) findViewById(R.id.df_o2oTradingDetails_payScore);

        merchantNameView = (TextView) findViewById(R.id.df_o2oTradingDetails_merchantName);
        merchantCodeView = (TextView) findViewById(R.id.df_o2oTradingDetails_merchantCode);


        bankNameView = (TextView) findViewById(R.id.df_o2oTradingDetails_bankName);
        cardNameView = (TextView) findViewById(R.id.df_o2oTradingDetails_bankCardName);
        bankCardNoView = (TextView) findViewById(R.id.df_o2oTradingDetails_bankCardNo);

        transactionTypeView = (TextView) findViewById(R.id.df_o2oTradingDetails_transactionType);
        transactionTimeView = (TextView) findViewById(R.id.df_o2oTradingDetails_transactionTime);
        transactionCodeView = (TextView) findViewById(R.id.df_o2oTradingDetails_transactionCode);
        statusIcon = (ImageView) findViewById(R.id.df_o2oTradingDetails_statusIcon);
        statusText = (TextView) findViewById(R.id.df_o2oTradingDetails_statusText);
    }

    @Override
    protected void loadData() {
        // 需要时显示标题栏菜单按钮
        if (getIntent().getBooleanExtra("isShowMenu",false)) {
            titleBar.setRightMenuVisible(true);
        }

        //接收O2O的交易类型和id[支付1、充值2、提现3]
        transactionType = getIntent().getIntExtra("transactionType", -1);
        // Both extras default to -1, so a missing type or id can be detected below.
        transactionId = getIntent().getLongExtra("id", -1);
        logMessage("transactionType = " + transactionType);
        logMessage("typeId = " + transactionId);
        transactionTypeLabel = "";
        // An unknown type keeps an empty label, so the title then reads just "金额(元)".
        switch (transactionType) {
            case 1:
                transactionTypeLabel = "支付";
                break;
            case 2:
                transactionTypeLabel = "充值";
                break;
            case 3:
                transactionTypeLabel = "提现";
                break;
            default:
                break;
        }
        // No request is made unless both extras were present, and the page then keeps all optional
        // sections hidden.
        if (transactionType != -1 && transactionId != -1){
            loadOrderDetail(transactionType, transactionId);
        }
    }

    @Override
    protected void registerListeners() {
        // This method renders the loaded record; with no record, or a record without an amount, it
        // only shows a toast.
        if (tradingDetails == null || tradingDetails.getMoney() == null) {
            showToast("数据加载异常，请重试");
        } else {
            //金额拆分为整数部分和小数部分
            String[] moneyParts = Utils.formatMoney(tradingDetails.getMoney().doubleValue()).replace(".", "#").split("#");
            String moneyInteger = moneyParts[0] + ".";
            String moneyDecimal = moneyParts[1];
            int transactionStatus = tradingDetails.getTransactionStatus();
            int statusIconRes;
            String statusLabel;
            String textColor;
            String backgroundColor;
            // Status 1 is in progress, 2 success and 3 failure; each one sets a label, an icon, a
            // text colour and a background in the same colour with 0x33 alpha, e.g. #33008000 is a
            // translucent green.
            switch (tradingDetails.getTransactionStatus()) {
                case 1:
                    statusLabel = "处理中";
                    statusIconRes = R.drawable.df_icon_common_wait;
                    textColor = "#AA5500";
                    backgroundColor = "#33AA5500";
                    break;
                case 2:
                    statusLabel = transactionTypeLabel + "成功";
                    statusIconRes = R.drawable.df_icon_common_succeed;
                    textColor = "#008000";
                    backgroundColor = "#33008000";
                    break;
                case 3:
                    statusLabel = transactionTypeLabel + "失败";
                    statusIconRes = R.drawable.df_icon_common_error;
                    textColor = "#800000";
                    backgroundColor = "#33800000";
                    break;
                // Any other status gets no label, and its text and background use the same colour.
                default:
                    statusIconRes = 1;
                    statusLabel = null;
                    textColor = "#8C4600";
                    backgroundColor = "#8C4600";
                    break;
            }
            setPageLoading(true);
            bottomMsgLayout.setVisibility(View.VISIBLE);
            titleView.setText(transactionTypeLabel + "金额(元)");
            moneyIntegerView.setText(moneyInteger);
            moneyDecimalView.setText(moneyDecimal);
            moneyIntegerView.setTextColor(Color.parseColor(textColor));
            moneyDecimalView.setTextColor(Color.parseColor(textColor));
            //支付显示商户信息，充值、提现显示银行卡信息
            if (Integer.valueOf(tradingDetails.getTransactionType()) == 1) {
                consumeLayout.setVisibility(View.VISIBLE);
                // A payment still in progress shows the commit button and its notice in place of
                // the status row.
                if (transactionStatus == 1) {
                    notCommitOrderMsg.setVisibility(View.VISIBLE);
                    commitOrderButton.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.GONE);
                } else {
                    hasCommitOrderMsg.setVisibility(View.VISIBLE);
                    BigDecimal payMoney = tradingDetails.getPayMoney();
                    BigDecimal payScore = tradingDetails.getPayScore();
                    // A null or non-positive value is shown as "0"; only the money goes through
                    // formatMoney, while the score is shown as is.
                    excessView.setText(payMoney != null && payMoney.doubleValue() > 0 ? Utils.formatMoney(payMoney)
                            : "0");
                    scoreView.setText(payScore != null && payScore.doubleValue() > 0 ? payScore.toString() : "0");
                    excessView.setTextColor(Color.parseColor(textColor));
                    scoreView.setTextColor(Color.parseColor(textColor));
                }
                merchantNameView.setText(tradingDetails.getMerchantName());
                merchantCodeView.setText(tradingDetails.getMerchantCode());
            } else {
                bankLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                bankNameView.setText(tradingDetails.getBankName());
                cardNameView.setText(tradingDetails.getBankCardName());
                // The label reads "尾号 " followed by the card number value taken from the record.
                bankCardNoView.setText("尾号 " + tradingDetails.getBankCardNo());
            }
            // The label is looked up in AppConstants.transactionTypes with the MD5 hash of the
            // type string as the key, so that map's keys must be hashes.
            transactionTypeView.setText(AppConstants.transactionTypes.get(Md5Util.md5(tradingDetails.getTransactionType())));
            transactionTimeView.setText(tradingDetails.getTransactionTime());
            transactionCodeView.setText(tradingDetails.getTransactionCode());
            statusIcon.setImageResource(statusIconRes);
            // The wait icon spins only while the record is in progress; onDestroy clears the
            // animation.
            if (transactionStatus == 1) {
                statusIcon.startAnimation(rotate360Animation);
            }
            statusText.setText(statusLabel);
            statusText.setTextColor(Color.parseColor(textColor));
            bottomMsgLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

    @Override
    protected void refreshData() {
        // Listeners are attached here, separately from the render step.
        titleBar.setRightMenuClickListener(this);
        commitOrderButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //跳转名单
        if(v == titleBar.getRightMenuImage()){
            // The menu entry opens the record list and finishes this screen, so the list replaces
            // it.
            openActivity(O2OTradingRecordActivity.class);
            finish();
        }
        if (v == commitOrderButton) {
            // Disabled before payOrder so a second tap cannot start another payment.
            commitOrderButton.setEnabled(false);
            payOrder();
        }
    }

    /**
     * 获取订单详情
     *
     * @param transactionType
     * @param id
     */
    private void loadOrderDetail(int transactionType, long id) {
        logMessage("获取订单详情");

        // Returns without a request when user info is missing, which leaves tradingDetails
        // unchanged.
        if (isUserInfoMissing()) return;

        ParamMap params = new ParamMap();
        params.put("idCardNo", userBean.getCard_no());
        params.put("transactionType", String.valueOf(transactionType));
        params.put("typeId", String.valueOf(id));
        // The last argument tells the callback whether a record is already held, e.g. false on
        // first entry.
        HttpHelper.getSigned(params, "getTransactionInfo", new TradingDetailsCallback(this, this, true, tradingDetails != null));
    }

    /**
     * 初始化支付
     */
    private void payOrder() {
        // Only constructs PayAction, passing this activity twice and two null arguments; no
        // reference to it is kept.
        new PayAction(this, this, null, null);
    }

    @Override
    protected void onDestroy() {
        // Stops the spinning animation that was started for an in-progress record before the
        // activity is torn down.
        if (statusIcon != null) statusIcon.clearAnimation();
        super.onDestroy();
    }
}
