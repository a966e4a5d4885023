/*
 * Shows one order. initView2 binds the views and picks the order, and registerListeners writes
 * every field from that OrderBean and decides whether the pay section shows. A pay click disables
 * the button and opens a confirm dialog whose callbacks hold this activity and the button.
 * payOrder sends an OrderService update that sets the order state to 1 and leaves the reply to
 * OrderDetailsPaymentCallback.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.uibean.shop.OrderBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.image.SmartImageView;

/**
 * Read-only details of the app.orders entry at the "position" extra. Amounts arrive in fen and
 * are shown in yuan.
 */
public class OrderDetailsActivity extends ShopBaseActivity implements
        View.OnClickListener {

    private OrderBean order;

    private TextView orderStatusText;
    private TextView orderNoText;
    private TextView orderAmountText;
    private TextView createTimeText;
    private SmartImageView productIcon;
    private TextView productDetailsText;
    private TextView orderMoneyText;
    private TextView termInfoText;
    private TextView buyCountText;
    private TextView receiverNameText;
    private TextView receiverMobileText;
    private TextView receiverAddressText;
    private TextView consignStatusText;
    private TextView consignerText;
    private TextView courierNumberText;
    private TextView usableTimeText;

    private RelativeLayout bottomLayout;
    /**
     * Package-private, and also handed to the dialog callbacks, which receive it directly.
     */
    Button payButton;
    private LayoutInflater layoutInflater;
    private View dialogView;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_shop_order_details);
        setTitle("订单详情");
        setPageLoading(false);

        orderStatusText = (TextView) findViewById(R.id.df_shop_order_details_mOrderStatus);
        orderNoText = (TextView) findViewById(R.id.df_shop_order_details_mOrderNo);
        orderAmountText = (TextView) findViewById(R.id.df_shop_order_details_mOrderAmount);
        createTimeText = (TextView) findViewById(R.id.df_shop_order_details_mOrderCrestaTime);
        productIcon = (SmartImageView) findViewById(R.id.df_shop_order_order_details_mProductIcon);
        productDetailsText = (TextView) findViewById(R.id.df_shop_order_details_mProductDetails);
        orderMoneyText = (TextView) findViewById(R.id.df_shop_order_details_mOrderMoney);
        termInfoText = (TextView) findViewById(R.id.df_shop_order_details_mTermInfo);
        buyCountText = (TextView) findViewById(R.id.df_shop_order_details_mBuyCount);
        receiverNameText = (TextView) findViewById(R.id.df_shop_order_details_mReceiverName);
        receiverMobileText = (TextView) findViewById(R.id.df_shop_order_details_mReceiverMobile);
        receiverAddressText = (TextView) findViewById(R.id.df_shop_order_details_mReceiverAddress);
        consignStatusText = (TextView) findViewById(R.id.df_shop_order_details_mConsignStatus);
        consignerText = (TextView) findViewById(R.id.df_shop_order_details_mConsigner);
        courierNumberText = (TextView) findViewById(R.id.df_shop_order_details_mCourierNumber);
        usableTimeText = (TextView) findViewById(R.id.df_shop_order_details_mOrderUsableTime);
        bottomLayout = (RelativeLayout) findViewById(R.id.df_shop_order_details_bottom_layout);
        payButton = (Button) findViewById(R.id.df_shop_order_details_commitPay);

        // The extra must be a valid index into app.orders. The default of -1 is not.
        int position = getIntent().getIntExtra("position", -1);
        order = app.orders.get(position);
        logMessage(order.toString());
        // Fills the view fields right after the order is chosen.
        registerListeners();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void registerListeners() {
        if (order == null)
            return;

        setPageLoading(true);
        // The status is unboxed by toString and by the == 1 test below, so a null status throws
        // NullPointerException.
        Integer status = order.getOrderStatus();
        // The map is keyed by the status's string form, so status 1 looks up "1"; a missing key
        // sets the text to null.
        orderStatusText.setText(AppConstants.orderStatusMap.get(status.toString()));
        orderNoText.setText(order.getOrderSerial());
        // For example, an amount of 259900 fen is passed to formatMoney as 2599.0.
        orderAmountText.setText(Utils
                .formatMoney((double) order.getOrderAmount() / 100)
                + "元");
        createTimeText.setText(order.getOrderCreateTime());

        productIcon.setImageUrl(
                order.getProductIconUrl(), Integer.valueOf(R.drawable.logo),Integer.valueOf(R.anim.load_frame));
        productDetailsText.setText(order.getProductDetails());
        orderMoneyText.setText("单价: " + Utils.formatMoney((double) order.getPrice() / 100)
                + "元");
        // For example, a first price of 50000, a term price of 20000 and 12 terms gives the down
        // payment as 500.0, the monthly payment as 200.0 and "×12期".
        termInfoText.setText("首付: " + Utils.formatMoney((double) order.getFirstPrice() / 100)
                + "元" + "    月供: " + Utils.formatMoney((double) order.getTermPrice() / 100)
                + "元 ×" + order.getTermCount() + "期");
        buyCountText.setText("数量: " + order.getProductCount());

        receiverNameText.setText(order.getReceiverName());
        receiverMobileText.setText(order.getReceiverMobile());
        // The district and address are joined with no separator between them.
        receiverAddressText.setText(order.getReceiverDistrict()
                + order.getReceiverAddress());

        // The consignment line uses the same status map and value as the order status line.
        consignStatusText.setText(AppConstants.orderStatusMap.get(status.toString()));
        consignerText.setText(order.getTplName());
        courierNumberText.setText(order.getInvoiceNo());
        logMessage("orderValidTime = " + order.getOrderValidTime());

        // Both the valid-time line and the pay bar show only for an unpaid order (status 1)
        // still within its pay time.
        int payVisibility = status == 1 && order.getOrderValidTime() > 0 ? View.VISIBLE : View.GONE;
        // The text is filled in every case; only its visibility, decided above, controls whether
        // it is seen.
        usableTimeText.setText("您还有" + Utils.formatDuration(order.getOrderValidTime()) + "进行结算的时间");
        usableTimeText.setVisibility(payVisibility);
        bottomLayout.setVisibility(payVisibility);
    }

    @Override
    protected void refreshData() {
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            showPayDialog(payButton);
        }
    }

    @SuppressLint("InflateParams")
    private void showPayDialog(final Button payButton) {
        // The button is disabled before any check, and the button is passed to both dialog
        // callbacks.
        payButton.setEnabled(false);

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        String bankCardNo = userBean.getBankCardNo();
        // The card number must be non-null and hold at least four characters, or this throws
        // before the dialog is built.
        String BankCode = bankCardNo.substring(bankCardNo.length() - 4,
                bankCardNo.length());
        String bankName = AppConstants.bankCodesCommon.get(userBean.getBankCode());
        if (bankName == null) {
            bankName = "银行卡";
        }
        Integer firstPrice = order.getFirstPrice();
        logMessage("firstPrice = " + firstPrice);
        // With no first price, the method returns without showing a dialog.
        if (firstPrice == null) {
            return;
        }
        // For example, a first price of 30000 fen with a product count of 2 gives 30000 * 2 / 100
        // = 600.0 yuan.
        String moneyString = Utils.formatMoney((double) firstPrice * order.getProductCount() / 100) + " 元";
        String payBankSrting = "使用" + bankName + "(尾号" + BankCode + ")付款";

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = layoutInflater.inflate(R.layout.dialog_pay_msg, null);
        TextView dialogMoneyText = (TextView) dialogView
                .findViewById(R.id.dialog_body_money);
        TextView dialogBankText = (TextView) dialogView
                .findViewById(R.id.dialog_body_hank);

        dialogMoneyText.setText(moneyString);
        dialogBankText.setText(payBankSrting);

        // Cancel is wired to OrderDetailsEnableDialogCallback and confirm to
        // OrderDetailsRetryDialogCallback; both receive this activity and the pay button.
        alertDialog = new MessageDialog(context).setTitleText("确认支付")
                .setBodyView(dialogView).setCancelButton("取消", new OrderDetailsEnableDialogCallback(this, payButton))
                .setConfirmButton("确定", new OrderDetailsRetryDialogCallback(this, payButton));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Sends only the new state and the order id; unlike the commit screen, no address id is
     * included. A null order id throws when longValue unboxes it.
     */
    final void payOrder() {
        logMessage("立即付款");
        if (isUserInfoMissing())
            return;

        com.lib.data.record.typed.TypedRecord requestRecord = new com.lib.data.record.typed.TypedRecord();
        requestRecord.putString("strServiceName", "OrderService");
        requestRecord.putString("strTransName",
                "updateOrderStateByOrderIdAndState");
        requestRecord.putLong("nState", 1L);
        requestRecord.putLong("nOrderId", order.getOrderId().longValue());
        HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, requestRecord,
                new OrderDetailsPaymentCallback(this, this, true, false));
    }

}
