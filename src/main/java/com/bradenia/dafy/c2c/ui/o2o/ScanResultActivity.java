/*
 * Confirmation screen shown after a scan. It reads merchantId and signature from the launching
 * intent, shows the scanned image from app.o2oPay as the background, and starts the payment
 * through MerchantPayFlow. The back button is hidden in the title bar, and alerts use a
 * non-cancelable dialog whose single button is handled by ScanFinishListener.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 线下支付：扫描二维码确认页
 */
public class ScanResultActivity extends BaseActivity {

	private ImageView backgroundView;
	private String merchantId;
	private String signature;

	private final String orderCreatedTip = "订单已经创建，稍后您可以直接在 [交易记录] 中重新提交订单";

	@Override
	protected void initView2() {
		this.setContentView(R.layout.activity_scan_result);
		this.titleBar.setBackVisible(false);

		this.backgroundView = (ImageView) this.findViewById(R.id.df_scan_result_layout_background);

		merchantId = getIntent().getStringExtra("merchantId");
		signature = getIntent().getStringExtra("signature");

		// registerListeners only sets the background image here, so it must run after
		// backgroundView is found.
		this.registerListeners();

		this.requestPayment(merchantId, signature);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void registerListeners() {
		if (this.app != null && this.app.o2oPay != null) {
			Bitmap bitmap = this.app.o2oPay.getScanBitmap();
			if (bitmap != null) {
				this.backgroundView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected void refreshData() {

	}

	/**
	 * 执行付款请求的策略
	 * @param signature 签名
	 * @see MerchantPayFlow for operations
	 */
	private void requestPayment(String merchantId, String signature) {
		// Only constructed, not stored; the flow receives this activity twice along with the two
		// scanned values.
		new MerchantPayFlow(this, this, merchantId, signature);
	}
	
	/**
	 * alert message
	 */
	@Override
	protected void showAlert(final String message) {
		// Replaces any open dialog so only the newest message shows.
		if (this.alertDialog != null) {
			this.alertDialog.dismiss();
		}
		this.alertDialog = new MessageDialog(this.context)
				.setTitleText("提示")
				.setMessage(message)
				.setConfirmButton("返回", new ScanFinishListener(this));
		this.alertDialog.setCancelable(false);
		this.alertDialog.show();
	}
}
