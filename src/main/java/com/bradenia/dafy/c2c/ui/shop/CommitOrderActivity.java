/*
 * Drives order confirmation. registerListeners fills the product fields from app.product, and
 * showReceiverInfo with setAddressMode switches between the receiver card and the set-address
 * button. The commit button is enabled only while an address is shown. loadData fetches the
 * address list through AddressListCallback when app.receiverInfo is null, and otherwise shows the
 * stored address. A commit click leads to showPayConfirmDialog or submitOrder. submitOrder sends
 * an OrderService state update and hands the reply to PaymentCallback. showOrderSuccessDialog
 * builds the closing dialog, and every callback is built around this activity.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Utils;
import com.loopj.android.image.SmartImageView;

/**
 * Confirms app.product against a receiver address. A positive first price leads through a pay
 * dialog; otherwise the order is submitted directly.
 */
public class CommitOrderActivity extends ShopBaseActivity implements
		View.OnClickListener {

	private SmartImageView productIcon;
	private TextView productDetailsText;
	private TextView productPriceText;
	private TextView termPriceText;
	private TextView buyCountText;
	private TextView receiverNameText;
	private TextView receiverMobileText;
	private TextView receiverAddressText;
	TextView payCommitButton;
	private TextView payMoneyText;
	/**
	 * The inflater and dialog views are looked up again each time the pay dialog opens, so they
	 * hold only the latest dialog's views.
	 */
	private LayoutInflater layoutInflater;
	private View payDialogView;
	private TextView dialogMoneyText;
	private TextView dialogBankText;
	TextView setAddressButton;
	LinearLayout receiverInfoLayout;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_shop_commit_order);
		setTitle("提交订单");
		// registerListeners switches this to true once app.product is present and its fields are
		// filled.
		setPageLoading(false);

		productIcon = (SmartImageView) findViewById(R.id.df_shop_commit_order_productIcon);
		productDetailsText = (TextView) findViewById(R.id.df_shop_commit_order_productDetails);
		productPriceText = (TextView) findViewById(R.id.df_shop_commit_order_productPrice);
		termPriceText = (TextView) findViewById(R.id.df_shop_commit_order_termPrice);
		buyCountText = (TextView) findViewById(R.id.df_shop_commit_order_buyCount);
		receiverInfoLayout = (LinearLayout) findViewById(R.id.df_shop_commit_order_receiverInfoLayout);
		receiverNameText = (TextView) findViewById(R.id.df_shop_commit_order_receiverName);
		receiverMobileText = (TextView) findViewById(R.id.df_shop_commit_order_receiverMobile);
		receiverAddressText = (TextView) findViewById(R.id.df_shop_commit_order_receiverAddress);
		// The receiver card and the set-address button both start hidden; showReceiverInfo later
		// makes exactly one of them visible.
		receiverInfoLayout.setVisibility(View.GONE);

		setAddressButton = (TextView) findViewById(R.id.df_shop_commit_order_setReceiverAddress);
		setAddressButton.setVisibility(View.GONE);

		payMoneyText = (TextView) findViewById(R.id.df_shop_commit_order_payMoney);
		payCommitButton = (TextView) findViewById(R.id.df_shop_commit_order_payCommit);

		registerListeners();
	}

	@Override
	protected void loadData() {
		if (app.receiverInfo == null) {
			requestAddressList();
		} else {
			showReceiverInfo();
		}
	}

	@Override
	protected void registerListeners() {
		if (isUserInfoMissing())
			return;
		// With no product, the page stays in its not-loading state, and the product fields and
		// address section are left as initView2 set them.
		if (app.product == null) {
			return;
		}

		setPageLoading(true);
		// amounts are kept in fen, shown in yuan
		if (app.product.getFirstPrice() > 0) {
			// The price is widened to double before multiplying, so fen do not truncate; for
			// example, a first price of 1999 with a count of 2 gives 3998 / 100 = 39.98 yuan.
			payMoneyText.setText("实付款:  " + Utils.formatMoney(
					(double) (app.product.getFirstPrice())
							* app.product.getBuyCount() / 100) + "元");
			payMoneyText.setVisibility(View.VISIBLE);
			payCommitButton.setText("付款");
		} else {
			payMoneyText.setVisibility(View.GONE);
			payCommitButton.setText("提交订单");
		}

		productIcon
				.setImageUrl(app.product.getProductIconUrl(), Integer.valueOf(R.drawable.logo),Integer.valueOf(R.anim.load_frame));
		productDetailsText.setText(app.product.getProductDetails());
		productPriceText
				.setText("价格: ￥" + Utils.formatMoney((double) app.product.getPrice() / 100));
		termPriceText.setText(app.product.getProductTermInfo());
		buyCountText.setText("数量:  " + app.product.getBuyCount());

		// Runs last so the commit button's enabled state follows whether a receiver address
		// exists.
		showReceiverInfo();
	}

	/**
	 * Reads app.receiverInfo each time it runs, so a value set elsewhere is picked up on the next
	 * call. The district and detail address are joined with a single space.
	 */
	final void showReceiverInfo() {
		if (app.receiverInfo == null) {
			setAddressMode(false);
		} else {
			receiverNameText.setText(app.receiverInfo.getReceiverName());
			receiverMobileText.setText(app.receiverInfo.getReceiverPhone());
			receiverAddressText.setText(app.receiverInfo.getReceiverDistrict() + " "
					+ app.receiverInfo.getReceiverDetailsAddress());
			setAddressMode(true);
		}
	}

	@Override
	protected void refreshData() {
		setAddressButton.setOnClickListener(this);
		receiverInfoLayout.setOnClickListener(this);
		payCommitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The receiver card opens the address list with isSelectAddress set to true, and the
		// set-address button opens the address form.
		if (v == receiverInfoLayout) {
			Intent intent = new Intent(context,
					ReceiverAddressListActivity.class);
			intent.putExtra("isSelectAddress", true);
			startActivity(intent);
		} else if (v == setAddressButton) {
			openActivity(ReceiverAddressSetActivity.class);
		} else if (v == payCommitButton) {
			// The first price is read again at click time, so app.product must still be non-null
			// here.
			if (app.product.getFirstPrice() > 0) {
				showPayConfirmDialog();
			} else {
				submitOrder();
			}
		}
	}

	/**
	 * Builds the confirm-pay dialog, showing the first price times the quantity and the last four
	 * digits of the user's card. The card number must hold at least four characters, or substring
	 * throws.
	 */
	@SuppressLint("InflateParams")
	private void showPayConfirmDialog() {
		// Any dialog still open is dismissed first, so only one dialog is shown at a time.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

		String bankCardNo = userBean.getBankCardNo();
		String BankCode = bankCardNo.substring(bankCardNo.length() - 4,
				bankCardNo.length());
		// The bank name comes from the shared code table, and a code with no entry falls back to
		// the generic card label.
		String bankName = AppConstants.bankCodesCommon.get(userBean.getBankCode());
		if (bankName == null) {
			bankName = "银行卡";
		}
		if (BankCode != null) {
			String moneyString = Utils
					.formatMoney((double) (app.product.getFirstPrice())
							* app.product.getBuyCount() / 100) + " 元";
			String payBankSrting = "使用" + bankName + "(尾号" + BankCode + ")付款";

			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, because the view becomes the dialog body rather than part
			// of the activity layout.
			payDialogView = layoutInflater.inflate(R.layout.dialog_pay_msg,
					null);
			dialogMoneyText = (TextView) payDialogView
					.findViewById(R.id.dialog_body_money);
			dialogBankText = (TextView) payDialogView
					.findViewById(R.id.dialog_body_hank);

			dialogMoneyText.setText(moneyString);
			dialogBankText.setText(payBankSrting);

			// Cancel is wired to CommitOrderEnableDialogCallback and confirm to
			// CommitOrderSubmitDialogCallback, both built around this activity.
			alertDialog = new MessageDialog(context).setTitleText("确认支付")
					.setBodyView(payDialogView).setCancelButton("取消", new CommitOrderEnableDialogCallback(this))
					.setConfirmButton("确定", new CommitOrderSubmitDialogCallback(this));
			// Not cancelable, so back or an outside tap cannot dismiss it; only its two buttons
			// close it.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	private void requestAddressList() {
		logMessage("获取收货地址列表");
		if (isUserInfoMissing())
			return;
		com.lib.data.record.typed.TypedRecord requestRecord = new com.lib.data.record.typed.TypedRecord();
		requestRecord.putString("strServiceName", "AddressService");
		requestRecord.putString("strTransName", "getAddressList");
		// customerId must parse as a decimal int, or Integer.parseInt throws NumberFormatException
		// before any request is sent.
		requestRecord.putInt("lBuyerId", Integer.parseInt(customerId));
		HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, requestRecord,
				new AddressListCallback(this, this, true, false));
	}

	/**
	 * Submits the order by setting its state to 1 together with the selected address. It needs
	 * app.receiverInfo to be non-null, and an address id of 0 or less returns without sending.
	 */
	protected void submitOrder() {
		logMessage("确认订单");
		if (isUserInfoMissing())
			return;
		long addressId = app.receiverInfo.getAddressId();
		if (addressId <= 0)
			return;
		com.lib.data.record.typed.TypedRecord requestRecord = new com.lib.data.record.typed.TypedRecord();
		requestRecord.putString("strServiceName", "OrderService");
		requestRecord.putString("strTransName",
				"updateOrderStateByOrderIdAndState");
		// The order id comes from app.product and is also passed to PaymentCallback, so the reply
		// handler has it without reading app.product again.
		final long orderId = app.product.getOrderId();
		logMessage("orderId = " + orderId);
		requestRecord.putLong("nState", 1L);
		requestRecord.putLong("nOrderId", orderId);
		requestRecord.putLong("lAddressId", addressId);
		HttpHelper.sendTransactionWithCallback(AppConstants.mallUrl, requestRecord,
				new PaymentCallback(this, this, true, false, orderId));
	}

	/**
	 * Dismisses any open dialog before building a non-cancelable one. Cancel is wired to
	 * CommitOrderFinishDialogCallback and confirm to CommitOrderHistoryDialogCallback.
	 */
	void showOrderSuccessDialog(long orderId) {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new MessageDialog(context)
				.setTitleText("提示").setMessage("恭喜您下单成功").setCancelButton("取消", new CommitOrderFinishDialogCallback(this))
				.setConfirmButton("确定", new CommitOrderHistoryDialogCallback(this));
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Exactly one of the receiver card and the set-address button is visible, and committing is
	 * possible only in the with-address state.
	 */
	void setAddressMode(boolean hasAddress) {
		if (hasAddress) {
			receiverInfoLayout.setVisibility(View.VISIBLE);
			setAddressButton.setVisibility(View.GONE);
			payCommitButton.setEnabled(true);
		} else {
			receiverInfoLayout.setVisibility(View.GONE);
			setAddressButton.setVisibility(View.VISIBLE);
			payCommitButton.setEnabled(false);
		}
	}

}
