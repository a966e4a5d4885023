/*
 * Handles the server reply to a card lookup and sends the user to a next screen. The screen is
 * chosen by the reply's status, flag and service type, and for types 6 and 7 also by the card type
 * or the pipe-separated service data. Each reply that passes the checks first builds a
 * confirmation dialog and a fresh intent held on cardUi. Most branches fill the intent and start
 * it at once. The case-7 branch with several bank names only fills it and shows the dialog.
 * Rejected replies end in a toast. Clicks on the dialog go to DialogClickListener instances
 * created on cardUi for this dialog.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.util.PayUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.OrderInfo;
import com.welmebex.mp.lib.request.PayConfig;
import com.welmebex.mp.pay.R;

class CardInfoCallback implements PayBaseActivity.Callback<CardInfo> {

	final CardNoInputUI cardUi;

	/**
	 * Rebuilt for every reply that reaches the service-type switch, even though only case 7 ever
	 * shows it.
	 */
	private Dialog dialog;

	private TextView kcInfoText;

	private String[] kcs;

	/**
	 * Persists between replies on this callback. When the fifth data field can't be read, it keeps
	 * its earlier value (null before any success), and that value is still sent as isBvs.
	 */
	private String[] bvList;
	CardInfoCallback(CardNoInputUI cardNoInputUI) {
		this.cardUi = cardNoInputUI;
	}

	/**
	 * The checks run in this order: null reply, then issuer, then status "1", then flag, then
	 * empty service type, then the switch. So status "1" shows its description even when the flag
	 * is false.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onResult(CardInfo message, boolean isInitiative) {

		if (message == null) {
			cardUi.showToast(cardUi.getString(R.string.server_error));

		} else {
			// A null issuer throws inside the try. The exception is printed and handling goes on
			// as if the issuer did not match.
			try {
				String issuer = message.getIssuer();
				if (issuer.equals("\u534e\u590f\u94f6\u884c") || issuer.equals("\u534e\u590f\u94f6\u884c\u5e7f\u5dde\u5206\u884c") 
						|| issuer.equals("\u5e7f\u53d1\u94f6\u884c\u80a1\u4efd\u6709\u9650\u516c\u53f8")) {
					// A matching issuer shows this fixed toast and stops before the reply is
					// logged.
					cardUi.showToast("\u4e0d\u652f\u6301\u5361");
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			cardUi.logMessage(message.toString());
			if ("1".equals(message.getStatus())) {
				cardUi.showToast(message.getStatusdesc());
			} else if (!message.isFlag()) { // 验签失败
				cardUi.showToast(cardUi
						.getString(R.string.data_verify_error));
			} else {
				if (TextUtils.isEmpty(message.getServicetype())) {
					cardUi.showToast(cardUi
							.getString(R.string.unknown_error));
				} else {
					// The views are stored in cardUi fields, not locals, so cardUi and its
					// DialogClickListener can reach them after this method returns.
					dialog = new Dialog(cardUi , R.style.kcDialog);
					View contentView = ((LayoutInflater) cardUi.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(
									com.welmebex.mp.pay.R.layout.payease_kc_info,
									null);
					cardUi.nextButton = (Button) contentView
							.findViewById(com.welmebex.mp.pay.R.id.peBtnOk);

					cardUi.agreeButton = (Button) contentView
							.findViewById(com.welmebex.mp.pay.R.id.peBtnCancle);

					cardUi.agreeCheckBox = (ImageView) contentView
							.findViewById(com.welmebex.mp.pay.R.id.peIvBox);
					kcInfoText = (TextView) contentView
							.findViewById(com.welmebex.mp.pay.R.id.peTvKcInfo);
					cardUi.nextButton.setOnClickListener(cardUi. new DialogClickListener(dialog));
					cardUi.agreeButton.setOnClickListener(cardUi. new DialogClickListener(dialog));
					cardUi.agreeCheckBox.setOnClickListener(cardUi. new DialogClickListener(dialog));
					kcInfoText.setOnClickListener(cardUi. new DialogClickListener(dialog));
					// The next button starts disabled. It becomes usable only through the dialog's
					// click handling.
					cardUi.nextButton.setEnabled(false);
					kcInfoText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
					kcInfoText.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
					dialog.setTitle(null);
					dialog.setContentView(contentView);
					// The dialog can't be dismissed with back; it closes only through its own
					// buttons.
					dialog.setCancelable(false);
					// A new intent replaces any left from an earlier reply. The card info is
					// always placed in it, whichever branch follows.
					cardUi.pendingIntent = new Intent();

					cardUi.pendingIntent.putExtra("cardInfo",
							message);
					// A service type that is not empty but not numeric throws
					// NumberFormatException, which is not caught here.
					switch (Integer
							.parseInt(message.getServicetype())) {
					case 0:
						cardUi.showToast(cardUi
								.getString(R.string.undefined_service));
						break;
					case 1:
						cardUi.pendingIntent.setClass(cardUi,
								PEWildPayUI.class);
						// Forwards the order details this screen was started with as "ordta".
						OrderInfo info = (OrderInfo) cardUi.getIntent()
								.getSerializableExtra("detail");

						cardUi.pendingIntent.putExtra("ordta", info);
						cardUi.startActivity(cardUi.pendingIntent);
						break;
					case 2:
						cardUi.pendingIntent.setClass(cardUi,
								PEWildPayUI.class);
						// The identity fields are read from cardUi's inputs at the moment the
						// reply arrives. cardTypeCode and countryCode are the codes set by the
						// pickers.
						cardUi.pendingIntent.putExtra("moto", "moto");
						cardUi.pendingIntent.putExtra("v_idtype",
								cardUi.cardTypeCode);
						cardUi.pendingIntent.putExtra("v_idnumber",
								cardUi.idNumberInput.getText().toString());
						cardUi.pendingIntent.putExtra("v_idname",
								cardUi.nameInput.getText().toString());
						cardUi.pendingIntent.putExtra("v_idcountry",
								cardUi.countryCode);
						cardUi.pendingIntent.putExtra("v_idaddress",
								cardUi.countryInput.getText().toString());
						cardUi.pendingIntent.putExtra("v_rcvtel",
								cardUi.telInput.getText().toString());
						cardUi.pendingIntent.putExtra(
								"v_idtypeString", cardUi.cardTypeInput
										.getText().toString());
						cardUi.pendingIntent
								.putExtra(
										"v_idcountryString",
										cardUi.countryInput
												.getText().toString());
						cardUi.startActivity(cardUi.pendingIntent);
						break;
					case 3:
						cardUi.showToast(cardUi
								.getString(R.string.unsupport_payment));
						break;
					case 4:
						cardUi.showToast(cardUi
								.getString(R.string.undefined_service));
						break;
					case 5:
						cardUi.showToast(cardUi
								.getString(R.string.undefined_service));
						break;
					case 6:
						// Service data is parsed by hand here. For example, "KC=A,B|ZF=C|KT=1"
						// gives bankNames [A,B], bankCodes [C] and merchantId "1". Fields with no
						// known key are skipped.
						PayConfig config = new PayConfig();
						String[] datas = message.getServicedata() == null ? new String[0]
								: message.getServicedata().split("\\|");
						for (int i = 0; i < datas.length; i++) {
							// A substring test is used, so the key may appear anywhere in the
							// field. A field containing both "KC" and "ZF" counts only as KC
							// because of the else-if order. A field without "=" throws inside the
							// try and sets that value to null.
							if (datas[i].contains("KC")) {
								try {
									config.setBankNames(datas[i]
											.split("=")[1].split(","));
								} catch (Exception e) {
									config.setBankNames(null);
									e.printStackTrace();
								}
							} else if (datas[i].contains("ZF")) {
								try {
									config.setBankCodes(datas[i]
											.split("=")[1].split(","));
								} catch (Exception e) {
									config.setBankCodes(null);
									e.printStackTrace();
								}
							} else if (datas[i].contains("BV")) {
								try {
									config.setCardTypes(datas[i]
											.split("=")[1].split(","));
								} catch (Exception e) {
									config.setCardTypes(null);
									e.printStackTrace();
								}
							} else if (datas[i].contains("KT")) {
								try {
									// Only the first comma-separated value is used, so "KT=0,9"
									// gives "0".
									config.setMerchantId(datas[i]
											.split("=")[1].split(",")[0]);
								} catch (Exception e) {
									config.setMerchantId(null);
									e.printStackTrace();
								}
							}
						}
						// Card type "14" ignores the parsed config and always sends the fixed list
						// MN, CP, CN to the verify screen.
						if ("14".equals(message.getCardtype())) {
							cardUi.pendingIntent.setClass(cardUi,
									PEUpmpPayVerifyUI.class);
							cardUi.pendingIntent.putExtra("jjk", true);
							String[] types = new String[] { "MN", "CP",
									"CN" };
							cardUi.pendingIntent.putExtra("kcs", types);
							cardUi.startActivity(cardUi.pendingIntent);

						} else if ("21".equals(message.getCardtype())
								|| "22".equals(message.getCardtype())) {
							if (message.getServicedata() != null) {
								String kt = config.getMerchantId();
								String[] kcs = config.getBankNames();
								String[] zfs = config.getBankCodes();
								cardUi.logMessage("kt" + kt
										+ "\t 0\u672a\u9a8c\u8bc1\uff0c1\u5df2\u9a8c\u8bc1\u901a\u8fc7");
								// For card types 21 and 22, kt "0" goes to verify with the KC
								// names and "1" goes to pay with the ZF codes. A null kt from a
								// missing or failed KT field falls to the toast.
								if ("0".equals(kt)) {
									cardUi.pendingIntent.setClass(cardUi,
											PEUpmpPayVerifyUI.class);
									cardUi.pendingIntent.putExtra("kcs",
											kcs);
									cardUi.startActivity(cardUi.pendingIntent);
								} else if ("1".equals(kt)) {
									cardUi.pendingIntent.setClass(cardUi,
											PEUpmpPayUI.class);
									cardUi.pendingIntent.putExtra("zfs",
											zfs);
									cardUi.startActivity(cardUi.pendingIntent);
								} else {
									cardUi.showToast(cardUi
											.getString(R.string.undefined_service));
								}

							} else {
								cardUi.showToast(cardUi
										.getString(R.string.undefined_service));
							}
						} else if ("31"
								.equals(message.getCardtype())) {

							cardUi.showToast(cardUi
									.getString(R.string.undefined_service));
						} else {
							cardUi.showToast(cardUi
									.getString(R.string.undefined_service));
						}
						break;
					case 7:
						// Unlike case 6, parsing is done by PayUtil. The raw service data is still
						// split again below to read the fifth field.
						PayConfig payConfig = PayUtil
								.parseServiceData(message.getServicedata());
						if (payConfig == null) {
							cardUi.showToast(cardUi
									.getString(R.string.undefined_service));
						} else {

							String merchantId = payConfig.getMerchantId();
							String[] bankNames = payConfig.getBankNames();
							String[] bankCodes = payConfig.getBankCodes();
							String cardTypes = message.getServicedata();
							String[] cardTypesFull = cardTypes.split("\\|");
							// the fifth field holds the comma-separated BV values
							boolean isBv = false;
							try {
								// With "BV=01,02" as the fifth field this gives [01,02] and isBv
								// is true. "BV=" gives [""] and isBv stays false. Fewer than five
								// fields throws, which is caught.
								bvList = cardTypesFull[4].substring(cardTypesFull[4].indexOf("=")+1).split(",");
								if (bvList != null && bvList.length>0) {
									String bv0 = bvList[0];
									if (bv0 == null || bv0.isEmpty() || bv0.length() <= 0) {
										isBv = false;
									} else {
										isBv = true;
									}
								}
								
							} catch (Exception e) {
								isBv = false;
								e.printStackTrace();
							}
							if (!isBv) {
								isBv = false;
								try {
									// Without BV values, the code makes sure "MN" is among the
									// bank codes. For example, [ZF1] becomes [ZF1,MN], and [MN] is
									// left as is. A null bankCodes throws here; the exception is
									// caught and the add below gives [MN].
									if (bankCodes.length >= 1) {
										
										for (int i = 0; i < bankCodes.length; i++) {
											String bankCode = bankCodes[i];
											if(bankCode.equals("MN")){
												isBv = true;
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (!isBv) {
									bankCodes = org.apache.commons.lang3.ArrayUtils.add(
											bankCodes, "MN");
								}
							}

							cardUi.logMessage("kt"
									+ merchantId
									+ "\t 0 \u672a\u5f00\u901a\uff0c1 \u5df2\u5f00\u901a\uff0c3 \u5f00\u901a\u5931\u8d25");
							cardUi.pendingIntent.putExtra("isBvs",
									bvList);

							// For merchant ids "0", "2" and "3", more than one bank name leads to
							// the dialog path and one or none leads straight to quick pay.
							if ("0".equals(merchantId)
									|| "3".equals(merchantId)
									|| "2".equals(merchantId)) {
								if (bankNames != null
										&& bankNames.length > 1) {
									cardUi.pendingIntent.putExtra(
											"quickkts", bankNames);
									cardUi.pendingIntent.putExtra(
											"idName",
											cardUi.nameInput.getText()
													.toString());
									cardUi.pendingIntent.putExtra(
											"idType",
											cardUi.cardTypeCode);
									cardUi.pendingIntent
											.putExtra(
													"idNumber",
													cardUi.idNumberInput
															.getText()
															.toString());
									cardUi.pendingIntent.setClass(
											cardUi,
											PEQuickKCUI.class);
									// The intent is only prepared here. Starting it is left to the
									// dialog's listeners, which act on cardUi.pendingIntent.
									dialog.show();
								} else {
									cardUi.pendingIntent.putExtra(
											"quickzfs", bankCodes);
									cardUi.pendingIntent.setClass(
											cardUi,
											PEQuickPayUI.class);
									cardUi.startActivity(cardUi.pendingIntent);
								}

							} else if ("1".equals(merchantId)) {
								cardUi.pendingIntent.putExtra("quickzfs",
										bankCodes);
								cardUi.pendingIntent.setClass(cardUi,
										PEQuickPayUI.class);
								cardUi.startActivity(cardUi.pendingIntent);
							} else {
								cardUi.showToast(cardUi
										.getString(R.string.undefined_service));
							}

						}

						break;
					default:
						cardUi.showToast(cardUi
								.getString(R.string.undefined_service));
						break;
					}
				}
			}

		}
	}
}
