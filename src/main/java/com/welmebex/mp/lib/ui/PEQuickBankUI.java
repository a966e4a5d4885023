/*
 * Activity screen that collects the card and identity details a quick-pay card binding asks for,
 * then submits them for verification. initViews reads the card, the sign message, the SMS request
 * parameters and the prefilled values from the launching Intent. The sign message's
 * comma-separated code list (for example CN, MN, MP) decides which input rows initParams shows. A
 * code already present in the prefilled bundle is filled in and its row kept hidden. The SMS
 * button posts the stored SMS parameters. Submit runs validateInputs to build a pipe-joined
 * signData string, then buildSignParams encodes it and adds the merchant and order ids and a MAC
 * before posting. handleQuickSignResult and handlePayResult turn server replies into toasts or the
 * next screen.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.parser.SignOrPayDispatchParser;
import com.welmebex.mp.lib.parser.SignOrPayParser;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.CertificateUtils;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.views.SecureKeyboardPopup;
import com.welmebex.mp.lib.views.TextCountDownTimer;
import com.welmebex.mp.pay.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

// 快捷支付 绑定银行卡和信息采集
public class PEQuickBankUI extends PayBaseActivity
{
	  /*
	   * 卡 : 卡号
	   * */
	    private EditText etCardholder;
	    /*
	     * 卡 :卡类型
	     * */
	    private EditText etCardTypeField;
	    /*
	     * 卡 :证件类型
	     * */
	    EditText etIdTypeField;
	    /*
	     * 卡 :证件号
	     * */
	    private EditText etIdNumber;
	    /*
	     * 卡 :信用卡有效期
	     * */
	    EditText etCardExpiry;
	    /*
	     * 卡：安全码
	     * */
	    private EditText etCardCvv;
	    /*
	     * 卡 : 密码
	     * */
	    private EditText etCardPassword;
	    /*
	     * 卡 : 银行预留手机号
	     * */
	    private EditText etPhone;
	    /*
	     * 卡 : 持卡人姓名
	     * */
	    private EditText etCardholderName;
	    private EditText etUiField;
	    /*
	     * 卡 : 地区
	     * */
	    private EditText etArea;
	    /*
	     * 卡 : 性别
	     * */
	    EditText etSex;
	    /*
	     * 卡  : 邮件
	     * */
	    private EditText etEmail;
	    /*
	     * 卡  : 短信验证码
	     * */
	    private EditText etSmsCode;
	    /*
	     * 卡  : 账户密码
	     * */
	    private EditText etAccountPassword;
	    private Object tag;
	    private LinearLayout layoutCardholderName;
	    private LinearLayout layoutCardType;
	    private LinearLayout layoutIdType;
	    private LinearLayout layoutIdNo;
	    private LinearLayout layoutExpiry;
	    private LinearLayout layoutCvv;
	    private LinearLayout layoutPassword;
	    private LinearLayout layoutPhone;
	    private LinearLayout layoutName;
	    private LinearLayout layoutUi;
	    private LinearLayout layoutArea;
	    private LinearLayout layoutSex;
	    private LinearLayout layoutEmail;
	    /*
	     * 卡 短信
	     * */
	    private RelativeLayout layoutSmsCode;
	    private LinearLayout layoutAccountPassword;
	    /*
	     * 卡 短信按钮
	     * */
	    private Button btnSendSms;
	    private Button btnSubmit;
	    /**
	     * Card taken from the launching Intent. It supplies the raw card number for CN and the
	     * MAC, the enc type, the card type shown for CT, and the service data whose bank codes are
	     * forwarded to PEQuickPayUI.
	     */
	    private CardInfo cardInfo;
	    /**
	     * Sign message from the Intent. Its signdata lists the required codes and its token id is
	     * sent as v_tokenid.
	     */
	    private QuickKCSignMsg quickSignMsg;
	    /**
	     * Copy of the Intent's quickSignSmsMap bundle, posted unchanged each time the SMS button
	     * is pressed.
	     */
	    private HashMap<String, String> smsParams;
	    /**
	     * Codes split from the sign message's signdata on commas. Their order sets the order of
	     * the code=value pairs in signData. The field stays null unless initViews found all three
	     * extras.
	     */
	    private String[] requiredFields;
	    /**
	     * merchantId and orderId come from PayConstants.paymentCallback when it is set, otherwise
	     * from the session token value and secret.
	     */
	    private String merchantId;
	    /*
	     * 卡 : 证件格式
	     * */
	    protected String idNo;
	    /**
	     * expiryDate, idNo and sexValue hold the values actually signed for CE, ID and IS. The
	     * EditTexts for those codes are only checked for emptiness.
	     */
	    protected String expiryDate;
	    protected String sexValue;
	    /**
	     * Built by validateInputs as code=value pairs joined by pipes, such as CN=6222|MN=138.
	     * buildSignParams then overwrites it with its encoded form, which is why onClick rebuilds
	     * it through validateInputs before every submit.
	     */
	    private String signData;
	    private String orderId;
	    private String encType;
	    private String cardNo;
	    private String cardType;
	    private String tokenId;
	    /**
	     * Keys of signDataBundle. fillFields fills a code found here from the bundle and leaves
	     * its row hidden.
	     */
	    private ArrayList<String> existingKeys;
	    /**
	     * Prefilled values from the Intent, keyed by the same two-letter codes used in
	     * requiredFields.
	     */
	    private Bundle signDataBundle;

	    public PEQuickBankUI()
	    {
	    }

	    /**
	     * Handles a payment reply. A null message shows a server error. Status "0" with a true
	     * flag opens PEPayResultUI carrying the message. Status "0" with a false flag shows a
	     * data-verify error. Any other status shows the server's own status description. This
	     * screen stays open in every case.
	     */
	    protected void handlePayResult(PEQuickPayMsg peQuickPayMsg)
	    {
	        if(peQuickPayMsg == null)
	        {
	            showToast(getString(R.string.server_error));
	        } else
	        {
	            logMessage(peQuickPayMsg.toString());
	            if("0".equals(peQuickPayMsg.getStatus()))
	            {
	                if(!peQuickPayMsg.getFlag())
	                    showToast(getString(R.string.data_verify_error));
	                else
	                {
	                    Intent intent = new Intent(this, PEPayResultUI.class);
	                    intent.putExtra("peQuickPayMsg", peQuickPayMsg);
	                    startActivity(intent);
	                }
	            }
	            else
	                showToast(peQuickPayMsg.getStatusDesc());
	        }
	    }

	    /**
	     * Handles a sign reply, with the same null, status and flag checks as handlePayResult,
	     * then branches on signstatus: "1" moves on to PEQuickPayUI, "3" shows the binding-failed
	     * text, and any other value shows the undefined-service text.
	     */
	    protected void handleQuickSignResult(QuickKCSignMsg quickKScono)
	    {
	        if(quickKScono == null)
	        {
	            showToast(getString(R.string.server_error));
	        } else
	        {
	            logMessage(quickKScono.toString());
	            // The braceless else at the end pairs with this status test, so only a non-"0"
	            // status reaches the statusdesc toast.
	            if("0".equals(quickKScono.getStatus()))
	                if(!quickKScono.isFlag())
	                    showToast(getString(R.string.data_verify_error));
	                else
	                if("1".equals(quickKScono.getSignstatus()))
	                {
	                    Intent intent = new Intent(this, PEQuickPayUI.class);
	                    intent.putExtra("cardInfo", cardInfo);
	                    // Bank codes are parsed from cardInfo's service data, so cardInfo must be
	                    // non-null here, which initViews ensures only when the card extra was
	                    // present.
	                    intent.putExtra("quickzfs", PayUtil.parseServiceData(cardInfo.getServicedata()).getBankCodes());
	                    startActivity(intent);
	                    // finish removes this screen, so pressing back on the pay screen does not
	                    // return to the form.
	                    finish();
	                } else
	                if("3".equals(quickKScono.getSignstatus()))
	                    showToast(getString(R.string.kaitong_failed));
	                else
	                    showToast(getString(R.string.undefined_service));
	            else
	                showToast(quickKScono.getStatusdesc());
	        }
	    }

	    /**
	     * Encodes signData according to PayConstants.API_VERSION and assembles the request map.
	     * The encoded signData is written back into the field and used in both v_signdata and the
	     * MAC, so both always carry the same form.
	     */
	    private HashMap<String, String> buildSignParams()
	    {
	        String infoEncType = PayConstants.API_VERSION;
	        // "0" leaves signData as plain text. "1" passes it through
	        // CertificateUtils.loadCertificate. "2" URL-encodes it and then applies
	        // PayUtil.encodeData. Any other value leaves signData as it is.
	        if(!"0".equals(infoEncType))
	            if("1".equals(infoEncType))
	                signData = CertificateUtils.loadCertificate(this, signData);
	            else
	            if("2".equals(infoEncType))
	                try
	                {
	                    // URL encoding uses the GBK charset, so Chinese text such as a cardholder
	                    // name becomes GBK percent-escapes before PayUtil.encodeData.
	                    signData = PayUtil.encodeData(URLEncoder.encode(signData, "gbk"));
	                }
	                catch(UnsupportedEncodingException e)
	                {
	                    // If GBK is unavailable the assignment never happens and signData keeps
	                    // its plain pipe-joined form.
	                    e.printStackTrace();
	                }
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("v_mid", merchantId);
	        params.put("v_oid", orderId);
	        params.put("v_cardno", cardNo);
	        params.put("v_enctype", encType);
	        params.put("v_signdata", signData);
	        params.put("v_infoenctype", infoEncType);
	        params.put("v_tokenid", tokenId);
	        // The MAC input is merchantId, orderId, cardNo, encType, tokenId and the encoded
	        // signData joined with no separators. For example M1, O1, 6222, 0, T and CN=6222 give
	        // M1O162220TCN=6222. A null part appears as the text "null".
	        String macKey = (new StringBuilder(String.valueOf(merchantId))).append(orderId).append(cardNo).append(encType).append(tokenId).append(signData).toString();
	        String v_mac = PayUtil.mac(macKey);
	        params.put("v_mac", v_mac);
	        return params;
	    }

	    // 按 requiredFields 校验输入并拼接签名数据，全部通过时返回 true
	    private boolean validateInputs()
	    {
	        // flag becomes true only when the loop passes the last code. Every break on an empty
	        // field leaves it false, and an empty requiredFields returns true with an empty
	        // signData.
	        boolean flag = false;
	        StringBuffer signDataBuilder = new StringBuffer();
	        String[] fields = requiredFields;
	        int count = fields.length;
	        int index = 0;
	        while(true)
	        {
	            if(index >= count)
	            {
	                flag = true;
	                break;
	            }
	            String item = fields[index];
	            // CN signs the raw card number from cardInfo, not the masked text shown in
	            // etCardholder.
	            if("CN".equals(item))
	            {
	                signDataBuilder.append("CN=").append(cardInfo.getCardno().toString().trim()).append("|");
	            } else
	            if("CT".equals(item))
	            {
	                // The CT row is hidden, and its text was set from cardInfo's card type in
	                // fillFields, so this check fails only when that card type is empty.
	                cardType = etCardTypeField.getText().toString().trim();
	                if(TextUtils.isEmpty(etCardTypeField.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.card_typ_no_empty));
	                    break;
	                }
	                signDataBuilder.append("CT=").append(cardType).append("|");
	            } else
	            if("ID".equals(item))
	            {
	                if(TextUtils.isEmpty(etIdTypeField.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.paper_typ_no_empty));
	                    break;
	                }
	                // The signed ID value is idNo, which fillFields sets only when the bundle held
	                // an ID value. The EditText text is only tested for emptiness.
	                signDataBuilder.append("ID=").append(idNo).append("|");
	            } else
	            if("IN".equals(item))
	            {
	                if(TextUtils.isEmpty(etIdNumber.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.paper_number_no_empty));
	                    break;
	                }
	                signDataBuilder.append("IN=").append(etIdNumber.getText().toString().trim()).append("|");
	            } else
	            if("CE".equals(item))
	            {
	                if(TextUtils.isEmpty(etCardExpiry.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.card_date_no_empty));
	                    break;
	                }
	                // CE likewise signs expiryDate rather than the EditText text.
	                signDataBuilder.append("CE=").append(expiryDate).append("|");
	            } else
	            if("CV".equals(item))
	            {
	                if(TextUtils.isEmpty(etCardCvv.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.card_cvv2_no_empty));
	                    break;
	                }
	                signDataBuilder.append("CV=").append(etCardCvv.getText().toString().trim()).append("|");
	            } else
	            if("CP".equals(item))
	            {
	                if(TextUtils.isEmpty(etCardPassword.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.card_password_no_empty));
	                    break;
	                }
	                signDataBuilder.append("CP=").append(etCardPassword.getText().toString().trim()).append("|");
	            } else
	            if("MN".equals(item))
	            {
	                if(TextUtils.isEmpty(etPhone.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.tel_no_empty));
	                    break;
	                }
	                signDataBuilder.append("MN=").append(etPhone.getText().toString().trim()).append("|");
	            } else
	            if("CH".equals(item))
	            {
	                if(TextUtils.isEmpty(etCardholderName.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.name_no_empty));
	                    break;
	                }
	                String chName = etCardholderName.getText().toString().trim();
	                signDataBuilder.append("CH=").append(chName).append("|");
	            } else
	            if("CD".equals(item))
	            {
	                // UI 字段不参与校验和签名
	                if(TextUtils.isEmpty(etArea.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.account_area_no_empty));
	                    break;
	                }
	                signDataBuilder.append("CD=").append(etArea.getText().toString().trim()).append("|");
	            } else
	            if("IS".equals(item))
	            {
	                if(TextUtils.isEmpty(etSex.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.sex_no_empty));
	                    break;
	                }
	                // IS signs sexValue rather than the EditText text.
	                signDataBuilder.append("IS=").append(sexValue).append("|");
	            } else
	            if("EM".equals(item))
	            {
	                if(TextUtils.isEmpty(etEmail.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.email_no_empty));
	                    break;
	                }
	                signDataBuilder.append("EM=").append(etEmail.getText().toString().trim()).append("|");
	            } else
	            if("UP".equals(item))
	            {
	                if(TextUtils.isEmpty(etAccountPassword.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.account_password_no_empty));
	                    break;
	                }
	                signDataBuilder.append("UP=").append(etAccountPassword.getText().toString().trim()).append("|");
	            } else
	            if("MP".equals(item))
	            {
	                if(TextUtils.isEmpty(etSmsCode.getText().toString().trim()))
	                {
	                    showToast(getString(R.string.sms_no_empty));
	                    break;
	                }
	                signDataBuilder.append("MP=").append(etSmsCode.getText().toString().trim()).append("|");
	            }
	            // Codes that match none of the branches add nothing to signData and do not block
	            // submission.
	            index++;
	        }
	        // signData is stored even on a failed check, so it may then hold only the pairs built
	        // before the break.
	        signData = signDataBuilder.toString();
	        if(signDataBuilder.length() != 0)
	        {
	            // Every pair ends with a pipe, so this removes the final one. For example
	            // CN=6222|MN=138| becomes CN=6222|MN=138.
	            signDataBuilder.deleteCharAt(signDataBuilder.lastIndexOf("|"));
	            signData = signDataBuilder.toString();
	        }
	        return flag;
	    }

	    /**
	     * Restarts a 60 000 ms countdown with 1 000 ms ticks on the SMS button, then posts
	     * smsParams to the backup base URL plus the sign path, parsed by SignOrPayDispatchParser.
	     * The timer is handed to the callback along with this screen.
	     */
	    private void sendSmsCode()
	    {
	        TextCountDownTimer timer = new TextCountDownTimer(60000L, 1000L, btnSendSms);
	        timer.start();
	        RequestData requestData = new RequestData();
	        requestData.context = context;
	        requestData.params = smsParams;
	        requestData.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.QUICKPAY_SIGN_PATH);
	        requestData.callback = new SignOrPayDispatchParser();
	        startRequest(requestData, new QuickBankSmsCallback(this, timer), false);
	    }

	    /**
	     * Submits the form. It posts the map from buildSignParams to the backup base URL plus the
	     * reverify path, parsed by SignOrPayParser. validateInputs must have run first so that
	     * signData is current.
	     */
	    private void initComponents()
	    {
	        RequestData requestData = new RequestData();
	        requestData.context = context;
	        requestData.params = buildSignParams();
	        requestData.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.QUICKPAY_REVERIFY_PATH);
	        requestData.callback = new SignOrPayParser();
	        startRequest(requestData, new QuickBankResultCallback(this), false);
	    }

	    /**
	     * Lists PayUtil.getSexes() in a dialog, and QuickBankBankPickListener receives the chosen
	     * item.
	     */
	    private void showSexDialog()
	    {
	        new AlertDialog.Builder(this).setItems(PayUtil.getSexes(), new QuickBankBankPickListener(this)).show();
	    }

	    /**
	     * Creates a SecureKeyboardPopup for the CVV field with the safe-number prompt. No
	     * reference to it is kept.
	     */
	    private void showCvvHelp()
	    {
	        new SecureKeyboardPopup(this, etCardCvv, getString(R.string.import_card_safenum));
	    }

	    /**
	     * Creates a SecureKeyboardPopup for the card password field with the bank-password prompt.
	     * No reference to it is kept.
	     */
	    protected void initStorage()
	    {
	        new SecureKeyboardPopup(this, etCardPassword, getString(R.string.import_bank_pass));
	    }

	    /**
	     * Lists PayUtil.getMonths() under the card-valid-month title, and
	     * QuickBankYearPickListener receives the choice.
	     */
	    private void showExpiryDialog()
	    {
	        (new android.app.AlertDialog.Builder(this)).setTitle(R.string.card_allow_month).setItems(PayUtil.getMonths(), new QuickBankYearPickListener(this)).show();
	    }

	    /**
	     * Tapping the ID field lands here. It lists PayUtil.getIdTypes() under the select-type
	     * title, and QuickBankPeriodPickListener receives the choice.
	     */
	    private void showCardTypeDialog()
	    {
	    	new AlertDialog.Builder(this).setTitle(R.string.selece_card_type).setItems(PayUtil.getIdTypes(), new QuickBankPeriodPickListener(this)).show();
	    }

	    /**
	     * Looks up every row and input view, hides all rows, fills them from requiredFields, then
	     * starts the 60-second countdown on the SMS button at once. It depends on requiredFields,
	     * cardInfo, existingKeys and signDataBundle from initViews.
	     */
	    @Override
		protected void initParams() {
			layoutCardholderName = (LinearLayout) findViewCast(R.id.peLyCN);
	        layoutCardType = (LinearLayout)findViewCast(R.id.peLyCT);
	        layoutIdType = (LinearLayout)findViewCast(R.id.peLyID);
	        layoutIdNo = (LinearLayout)findViewCast(R.id.peLyIN);
	        layoutExpiry = (LinearLayout)findViewCast(R.id.peLyCE);
	        layoutCvv = (LinearLayout)findViewCast(R.id.peLyCV);
	        layoutPassword = (LinearLayout)findViewCast(R.id.peLyCP);
	        layoutPhone = (LinearLayout)findViewCast(R.id.peLyMN);
	        layoutName = (LinearLayout)findViewCast(R.id.peLyCH);
	        layoutUi = (LinearLayout)findViewCast(R.id.peLyUI);
	        layoutArea = (LinearLayout)findViewCast(R.id.peLyCD);
	        layoutSex = (LinearLayout)findViewCast(R.id.peLyIS);
	        layoutEmail = (LinearLayout)findViewCast(R.id.peLyEM);
	        layoutAccountPassword = (LinearLayout)findViewCast(R.id.peLyUP);
	        layoutSmsCode = (RelativeLayout)findViewCast(R.id.peRlMP);
	        // Rows are hidden before fillFields runs, so only rows that fillFields makes visible
	        // end up shown.
	        hideAllLayouts();
	        etCardholder = (EditText)findViewCast(R.id.peEtCN);
	        etCardTypeField = (EditText)findViewCast(R.id.peEtCT);
	        etIdTypeField = (EditText)findViewCast(R.id.peEtID);
	        etIdNumber = (EditText)findViewCast(R.id.peEtIN);
	        etCardExpiry = (EditText)findViewCast(R.id.peEtCE);
	        etCardCvv = (EditText)findViewCast(R.id.peEtCV);
	        etCardPassword = (EditText)findViewCast(R.id.peEtCP);
	        etPhone = (EditText)findViewCast(R.id.peEtMN);
	        etCardholderName = (EditText)findViewCast(R.id.peEtCH);
	        etUiField = (EditText)findViewCast(R.id.peEtUI);
	        etArea = (EditText)findViewCast(R.id.peEtCD);
	        etSex = (EditText)findViewCast(R.id.peEtIS);
	        etEmail = (EditText)findViewCast(R.id.peEtEM);
	        etAccountPassword = (EditText)findViewCast(R.id.peEtUP);
	        etSmsCode = (EditText)findViewCast(R.id.peEtMP);
	        btnSendSms = (Button)findViewCast(R.id.peBtnMP);
	        btnSubmit = (Button)findViewCast(R.id.peBtnSubmit);
	        // fillFields writes into the EditTexts, so it must follow their lookups above.
	        fillFields();
	        (new TextCountDownTimer(60000L, 1000L, btnSendSms)).start();
		}

		/**
		 * For each required code, either copies a prefilled value from signDataBundle into its
		 * EditText and leaves the row hidden, or shows the row for input. Codes not in
		 * requiredFields stay hidden.
		 */
		private void fillFields()
	    {
	        String[] fields = requiredFields;
	        int count = fields.length;
	        for(int index = 0; index < count; index++)
	        {
	            String item = fields[index];
	            if("CN".equals(item))
	            {
	                // The CN row is always shown, with a masked card number, and is never taken
	                // from the bundle.
	                layoutCardholderName.setVisibility(View.VISIBLE);
	                String cardHolderNo = PayUtil.maskCardNo(cardInfo.getCardno());
	                etCardholder.setText(cardHolderNo);
	            } else
	            if("CT".equals(item))
	            {
	                existingKeys.contains("KC");
	                // The CT row is always hidden. Its text comes from cardInfo so that
	                // validateInputs can read it.
	                layoutCardType.setVisibility(View.GONE);
	                etCardTypeField.setText(cardInfo.getCardtype());
	            } else
	            if("ID".equals(item))
	            {
	                if(existingKeys.contains("ID"))
	                {
	                    // ID, CE and IS also store the bundle value in idNo, expiryDate or
	                    // sexValue, which are the values validateInputs signs.
	                    etIdTypeField.setText(signDataBundle.getString("ID"));
	                    idNo = signDataBundle.getString("ID");
	                } else
	                {
	                    layoutIdType.setVisibility(View.VISIBLE);
	                }
	            } else
	            if("IN".equals(item))
	            {
	                if(existingKeys.contains("IN"))
	                    etIdNumber.setText(signDataBundle.getString("IN"));
	                else
	                    layoutIdNo.setVisibility(View.VISIBLE);
	            } else
	            if("CE".equals(item))
	            {
	                if(existingKeys.contains("CE"))
	                {
	                    etCardExpiry.setText(signDataBundle.getString("CE"));
	                    expiryDate = signDataBundle.getString("CE");
	                } else
	                {
	                    layoutExpiry.setVisibility(View.VISIBLE);
	                }
	            } else
	            if("CV".equals(item))
	            {
	                if(existingKeys.contains("CV"))
	                    etCardCvv.setText(signDataBundle.getString("CV"));
	                else
	                    layoutCvv.setVisibility(View.VISIBLE);
	            } else
	            if("CP".equals(item))
	            {
	                if(existingKeys.contains("CP"))
	                    etCardPassword.setText(signDataBundle.getString("CP"));
	                else
	                    layoutPassword.setVisibility(View.VISIBLE);
	            } else
	            if("MN".equals(item))
	            {
	                if(existingKeys.contains("MN"))
	                    etPhone.setText(signDataBundle.getString("MN"));
	                else
	                    layoutPhone.setVisibility(View.VISIBLE);
	            } else
	            if("CH".equals(item))
	            {
	                if(existingKeys.contains("CH"))
	                {
	                    String chSTr = signDataBundle.getString("CH");
	                    etCardholderName.setText(chSTr);
	                    logMessage((new StringBuilder("chSTr")).append(chSTr).toString());
	                } else
	                {
	                    layoutName.setVisibility(View.VISIBLE);
	                }
	            } else
	            if("CD".equals(item))
	            {
	                // UI 字段不显示
	                if(existingKeys.contains("CD"))
	                    etArea.setText(signDataBundle.getString("CD"));
	                else
	                    layoutArea.setVisibility(View.VISIBLE);
	            } else
	            if("IS".equals(item))
	            {
	                if(existingKeys.contains("IS"))
	                {
	                    etSex.setText(signDataBundle.getString("IS"));
	                    sexValue = signDataBundle.getString("IS");
	                } else
	                {
	                    layoutSex.setVisibility(View.VISIBLE);
	                }
	            } else
	            if("EM".equals(item))
	            {
	                if(existingKeys.contains("EM"))
	                    etEmail.setText(signDataBundle.getString("EM"));
	                else
	                    layoutEmail.setVisibility(View.VISIBLE);
	            } else
	            if("UP".equals(item))
	            {
	                if(existingKeys.contains("UP"))
	                    etAccountPassword.setText(signDataBundle.getString("UP"));
	                else
	                    layoutAccountPassword.setVisibility(View.VISIBLE);
	            } else
	            if("MP".equals(item))
	                layoutSmsCode.setVisibility(View.VISIBLE);
	        }
	    }

	    /**
	     * Sets every row, including the SMS RelativeLayout, to GONE.
	     */
	    private void hideAllLayouts()
	    {
	        layoutCardholderName.setVisibility(View.GONE);
	        layoutCardType.setVisibility(View.GONE);
	        layoutIdType.setVisibility(View.GONE);
	        layoutIdNo.setVisibility(View.GONE);
	        layoutExpiry.setVisibility(View.GONE);
	        layoutCvv.setVisibility(View.GONE);
	        layoutPassword.setVisibility(View.GONE);
	        layoutPhone.setVisibility(View.GONE);
	        layoutName.setVisibility(View.GONE);
	        layoutUi.setVisibility(View.GONE);
	        layoutArea.setVisibility(View.GONE);
	        layoutSex.setVisibility(View.GONE);
	        layoutEmail.setVisibility(View.GONE);
	        layoutAccountPassword.setVisibility(View.GONE);
	        layoutSmsCode.setVisibility(View.GONE);
	    }

	    /**
	     * Inflates the layout and loads state from the Intent. Fields are set only when the card
	     * extra, the QuickKCSignMsg extra and the quickSignSmsMap bundle are all present.
	     * Otherwise requiredFields and the ids stay null, and initParams and submit depend on
	     * them.
	     */
	    @Override
		protected void initViews() {
			setContentView(R.layout.payease_ui_mp_quick_bank);
	        // The card is read under the key cardINfo, exactly as spelled here.
	        cardInfo = (CardInfo)getIntent().getSerializableExtra("cardINfo");
	        if(cardInfo != null)
	        {
		        logMessage(cardInfo.toString());
		        quickSignMsg = (QuickKCSignMsg)getIntent().getSerializableExtra("QuickKCSignMsg");
		        if(quickSignMsg != null)
		        {
			        logMessage((new StringBuilder("ksSignMsg.toString()")).append(quickSignMsg.toString()).toString());
			        Bundle bundle = getIntent().getBundleExtra("quickSignSmsMap");
			        if(bundle != null)
			        {
			            smsParams = new HashMap<String, String>();
			            // Each bundle value is cast to String, so every entry in quickSignSmsMap
			            // must be a String.
			            for(String key : bundle.keySet())
			            {
			                String value = (String)bundle.get(key);
			                smsParams.put(key, value);
			            }
			            // A signdata of CN,MN,MP yields three codes, and their order drives both
			            // the rows shown and the order of the signed pairs.
			            requiredFields = quickSignMsg.getSigndata().split(",");
			            // signDataBundle must be present whenever the SMS bundle is, because its
			            // key set is read directly.
			            signDataBundle = getIntent().getBundleExtra("signDataBundle");
			            signDataBundle.size();
			            existingKeys = new ArrayList<String>();
			            for(String key : signDataBundle.keySet())
			            {
			                existingKeys.add(key);
			            }
			            // When paymentCallback is unset, the session token value and secret stand
			            // in as the merchant and order ids in both the request and the MAC.
			            if(PayConstants.paymentCallback == null)
			            {
			                merchantId = PayConstants.sessionTokenValue;
			                orderId = PayConstants.sessionTokenSecret;
			            } else
			            {
			                merchantId = PayConstants.paymentCallback.getMid();
			                orderId = PayConstants.paymentCallback.getOid();
			            }
			            encType = cardInfo.getEnctype();
			            cardNo = cardInfo.getCardno();
			            tokenId = quickSignMsg.getTokenId();
			            quickSignMsg.getSigndata();
			        }
		        }
	        }
		}

		@Override
		protected void initListeners() {
		}

		@Override
		protected void initHeader() {
			// Routes taps on these seven views to onClick. The views are found in initParams, so
			// that must run before this.
			btnSendSms.setOnClickListener(this);
			btnSubmit.setOnClickListener(this);
			etIdTypeField.setOnClickListener(this);
			etSex.setOnClickListener(this);
			etCardCvv.setOnClickListener(this);
			etCardPassword.setOnClickListener(this);
			etCardExpiry.setOnClickListener(this);
		}

		/**
		 * Dispatches by view id. The ID, expiry and sex fields open pick dialogs, the CVV and
		 * password fields open secure keyboards, the SMS button requests a code, and submit
		 * validates before sending.
		 */
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.peEtID){
				showCardTypeDialog();
			}else if (id == R.id.peEtCE) {
				showExpiryDialog();
			}else if (id == R.id.peEtCV) {
				showCvvHelp();
			}else if (id == R.id.peEtCP) {
				initStorage();
			}else if (id == R.id.peEtIS) {
				showSexDialog();
			}else if (id == R.id.peBtnMP) {
				sendSmsCode();
			}else if (id == R.id.peBtnSubmit) {
				// Nothing is sent when a required field is empty. validateInputs has already shown
				// the matching toast.
				if(validateInputs()){
					initComponents();
				}
			}
		}

}
