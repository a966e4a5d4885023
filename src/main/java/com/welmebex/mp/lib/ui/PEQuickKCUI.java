/*
 * Collects the card-holder details a bank card needs before quick payment can be enabled, gets an
 * SMS code, and submits a MAC-signed request whose answer opens the next page. initViews reads the
 * card, the required field codes and the merchant and order ids. initParams binds the views and
 * hides every row, then fillFields shows the required rows and fills in the order and masked
 * holder data, and initHeader attaches the click handlers. The SMS button leads to requestSmsCode,
 * which picks one of two channels. The submit button runs initComponents to build the
 * "KEY=value|..." sign data, which buildPayParams encrypts and signs before sendPayRequest posts
 * it. fillFields and initComponents loop over requiredFields and read cardInfo, so initViews must
 * have run first.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.util.CommonUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.parser.SendMessageParser;
import com.welmebex.mp.lib.parser.SignOrPayDispatchParser;
import com.welmebex.mp.lib.util.StreamUtil;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.CertificateUtils;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.StreamUtils;
import com.welmebex.mp.lib.views.SecureKeyboardPopup;
import com.welmebex.mp.lib.views.TextCountDownTimer;
import com.welmebex.mp.pay.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQuickKCUI extends PayBaseActivity {

    /**
     * Only checked for emptiness; the CT value sent is cardTypeCode.
     */
    private EditText cardTypeEdit;
    /**
     * Shows the id type name; the ID value sent is idTypeCode.
     */
    EditText idEdit;
    EditText expiryEdit;
    private EditText userInfoEdit;
    /**
     * Sent as the IS value; the text in sexEdit only gates it.
     */
    String sexCode;
    /**
     * Set from paymentCallback in fillFields and sent as the ID value, including the extra ID
     * entry appended in password-free mode.
     */
    String idTypeCode;
    /**
     * Taken from paymentCallback, or from the session token fields when paymentCallback is null;
     * it starts every MAC input string.
     */
    private String merchantId;
    private String orderId;
    private Button smsButton;
    private Button submitButton;
    /**
     * Set by validatePhone with spaces removed, and read by buildSmsParams, so validatePhone must
     * run before the SMS request is built.
     */
    private String phoneNumber;
    private CardInfo cardInfo;
    private String cardTypeCode;
    /**
     * The card's enctype, sent as v_enctype and included in the pay MAC.
     */
    private String encryptType;
    /**
     * Set as soon as the SMS request has been issued, whatever its answer, and required by the
     * submit button.
     */
    private boolean smsSent;

    EditText nameEdit;
    private EditText areaEdit;
    private EditText phoneEdit;
    /** cvv2 */
    private EditText cvvEdit;
    EditText idNumberEdit;
    private EditText cardPasswordEdit;
    private EditText emailEdit;
    private EditText accountPasswordEdit;
    private EditText smsCodeEdit;
    /**
     * Read on submit and used by buildPayParams for both v_smscode and the MAC.
     */
    private String smsCode;
    private EditText cnEdit;

    private LinearLayout cnLayout;
    private LinearLayout ctLayout;
    private LinearLayout idLayout;
    private LinearLayout inLayout;
    private LinearLayout ceLayout;
    private LinearLayout cvLayout;
    private LinearLayout cpLayout;
    private LinearLayout mnLayout;
    private LinearLayout chLayout;
    private LinearLayout uiLayout;
    private LinearLayout cdLayout;
    private LinearLayout isLayout;
    private LinearLayout emLayout;
    private LinearLayout upLayout;
    private LinearLayout mpLayout;

    /** Codes of the fields the card requires, e.g. CN, CT, ID. */
    private String[] requiredFields;
    /**
     * Replaced with a new Bundle on each initComponents call, and passed to the bank page on sign
     * status "2".
     */
    private Bundle signDataBundle;
    private TextView orderNumberView;
    private TextView orderNameView;
    private TextView orderCountView;
    private LinearLayout orderNameLayout;

    /**
     * Attached in addTextWatchers only when a plain value exists for the field.
     */
    TextWatcher idWatcher;
    TextWatcher nameWatcher;

    /**
     * Sent as the CE value; the expiry field's text only has to be non-empty.
     */
    String expiryDate;
    /** Unmasked values behind the masked texts shown in the fields. */
    private String phonePlain = null;
    private String idNumberPlain = null;
    private String namePlain = null;

    /**
     * Each branch matches a view registered in initHeader, and any other click is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.peEtCV) {
            showCvvDialog();
        } else if (id == R.id.peEtCE) {
            showExpiryMonthDialog();
        } else if (id == R.id.peEtID) {
            showIdTypeDialog();
        } else if (id == R.id.peEtIS) {
            showSexDialog();
        } else if (id == R.id.peEtCP) {
            initStorage();
        } else if (id == R.id.peBtnMP) {
            // validatePhone only requires a non-empty number; the format check happens on submit.
            if (validatePhone()) {
                requestSmsCode();
                // The flag is set after the request starts, not when a code arrives.
                smsSent = true;
            }
        } else if (id == R.id.peBtnSubmit) {
            // A null result means initComponents has already shown a toast for the first missing
            // or invalid field.
            if (hasSignData()) {
                if (!smsSent) {
                    showToast(getString(R.string.send_sms_first));
                } else {
                    // Kept in a field because buildPayParams reads smsCode rather than the text
                    // box.
                    smsCode = smsCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        showToast(getString(R.string.import_sms_code));
                    } else {
                        if (isPhoneValid()) {
                            sendPayRequest();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses CommonUtil.isPhoneNumber on the trimmed text of the phone field, not on phonePlain.
     */
    private boolean isPhoneValid() {
        if (CommonUtil.isPhoneNumber(phoneEdit.getText().toString().trim())) {
            return true;
        }
        showToast(getString(R.string.please_import_sms));
        return false;
    }

    /**
     * The list items come from PayUtil.getSexes, and the chosen item is handled by a listener
     * built with this activity.
     */
    private void showSexDialog() {
        new AlertDialog.Builder(this).setItems(PayUtil.getSexes(), new QuickKCTypePickListener(this)).show();
    }

    /**
     * Enters the CVV into cvvEdit through a SecureKeyboardPopup.
     */
    private void showCvvDialog() {
        new SecureKeyboardPopup(this, cvvEdit, getString(R.string.import_card_safenum));
    }

    /**
     * Like showCvvDialog, but fills cardPasswordEdit.
     */
    protected void initStorage() {
        new SecureKeyboardPopup(this, cardPasswordEdit, getString(R.string.import_bank_pass));
    }

    /**
     * The month list comes from PayUtil.getMonths, and the choice goes to a listener built with
     * this activity.
     */
    private void showExpiryMonthDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.card_allow_month))
                .setItems(PayUtil.getMonths(), new QuickKCYearPickListener(this)).show();
    }

    /**
     * Id type names come from PayUtil.getIdTypes; fillFields maps codes "01" to "05" to indexes 0
     * to 4 of the same array.
     */
    private void showIdTypeDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.selece_card_type))
                .setItems(PayUtil.getIdTypes(), new QuickKCPeriodPickListener(this)).show();

    }

    /**
     * Runs the full initComponents, so it can show a toast and it rebuilds signDataBundle as a
     * side effect.
     */
    private boolean hasSignData() {
        return !TextUtils.isEmpty(initComponents());
    }

    /**
     * Posts to BASE_URL plus QUICKPAY_SIGN_PATH; SignOrPayDispatchParser reads the reply and
     * QuickKCResultCallback receives it.
     */
    private void sendPayRequest() {
        RequestData requestData = new RequestData();
        requestData.context = this.context;
        requestData.params = buildPayParams();
        requestData.url = PayConstants.BASE_URL.concat(PayConstants.QUICKPAY_SIGN_PATH);
        requestData.callback = new SignOrPayDispatchParser();
        startRequest(requestData, new QuickKCResultCallback(this), false);
    }

    /**
     * Opens PEPayResultUI only when status is "0" and getFlag is true; status "0" with a false
     * flag shows a data-verify error, another status shows its description, and a null message
     * shows a server error.
     */
    protected void handlePayResult(PEQuickPayMsg message) {
        if (message != null) {
            logMessage(message.toString());
            if ("0".equals(message.getStatus())) {
                if (message.getFlag()) {
                    Intent intent = new Intent(PEQuickKCUI.this, PEPayResultUI.class);
                    intent.putExtra("peQuickPayMsg", message);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.data_verify_error));
                }
            } else {
                showToast(message.getStatusDesc());
            }
        } else {
            showToast(getString(R.string.server_error));
        }
    }

    /**
     * For status "0", signstatus "1" opens the quick pay page with the card, "2" opens the bank
     * page with the card and sign data, "3" reports failure, and any other value is shown in a
     * toast.
     */
    protected void handleSignResult(QuickKCSignMsg signMsg) {
        if (signMsg != null) {

            logMessage(signMsg.toString());

            if ("0".equals(signMsg.getStatus())) {
                Intent intent = new Intent();
                if ("0".equals(signMsg.getStatus())) {
                    if ("1".equals(signMsg.getSignstatus())) {
                        intent.setClass(this, PEQuickPayUI.class);
                        intent.putExtra("cardInfo", cardInfo);
                        // The quick pay page gets the bank codes that PayUtil.parseServiceData
                        // reads from the card's service data.
                        intent.putExtra("quickzfs", PayUtil.parseServiceData(cardInfo.getServicedata()).getBankCodes());
                        startActivity(intent);
                    } else if ("2".equals(signMsg.getSignstatus())) {
                        intent.setClass(this, PEQuickBankUI.class);
                        intent.putExtra("cardINfo", cardInfo);
                        intent.putExtra("QuickKCSignMsg", signMsg);
                        // This Bundle stays as it is in the intent, because the buildPayParams
                        // call below makes initComponents assign a new Bundle to the field instead
                        // of clearing this one.
                        intent.putExtra("signDataBundle", signDataBundle);
                        // pass the sign request parameters on to the bank page
                        Bundle smsMap = new Bundle();
                        // Calling this again reruns initComponents and recomputes the MAC from the
                        // current field values and smsCode.
                        HashMap<String, String> payParams = buildPayParams();
                        for (Map.Entry<String, String> entry : payParams.entrySet()) {
                            smsMap.putString(entry.getKey(), entry.getValue());
                        }
                        intent.putExtra("quickSignSmsMap", smsMap);
                        startActivity(intent);
                    } else if ("3".equals(signMsg.getSignstatus())) {
                        showToast(getString(R.string.kaitong_failed));
                    } else {
                        showToast(getString(R.string.no_defind_state) + signMsg.getSignstatus());
                    }
                } else {
                    showToast(signMsg.getStatusdesc());
                }

            } else {
                showToast(signMsg.getStatusdesc());
            }
        } else {
            showToast(getString(R.string.server_error));
        }
    }

    /**
     * Precondition: initComponents must return non-null sign data, because URLEncoder.encode would
     * throw on null; onClick makes sure of this through hasSignData. The first encode uses the
     * platform default charset, so "CN=6222|CT=01" becomes "CN%3D6222%7CCT%3D01".
     */
    private HashMap<String, String> buildPayParams() {

        String infoEnctype = PayConstants.API_VERSION;
        String vSignData = URLEncoder.encode(initComponents());

        // v_signdata is encrypted according to v_infoenctype
        if (!"0".equals(infoEnctype)) {
            if ("1".equals(infoEnctype)) {
                vSignData = CertificateUtils.loadCertificate(PEQuickKCUI.this, vSignData);
            } else if ("2".equals(infoEnctype)) {
                try {
                    vSignData = PayUtil.encodeData(URLEncoder.encode(vSignData, "gbk"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("v_mid", merchantId);
        params.put("v_oid", orderId);
        params.put("v_cardno", cardInfo.getCardno());
        params.put("v_infoenctype", infoEnctype);
        params.put("v_enctype", encryptType);
        params.put("v_signdata", vSignData);
        params.put("v_smscode", smsCode);

        // MAC input order is mid, oid, card number, enctype, sign data, SMS code, and
        // v_infoenctype is left out. For example, "1001" + "A1" + "6222" + "1" + "X" + "123456"
        // gives "1001A162221X123456".
        StringBuilder sBuilder = new StringBuilder(String.valueOf(merchantId));
        sBuilder.append(orderId);
        sBuilder.append(cardInfo.getCardno());
        sBuilder.append(encryptType);
        sBuilder.append(vSignData);
        sBuilder.append(smsCode);

        String vMac = PayUtil.mac(sBuilder.toString());
        params.put("v_mac", vMac);

        return params;
    }

    @SuppressLint("NewApi")
	private void requestSmsCode() {
        // Counts down 60,000 ms in 1,000 ms steps on the SMS button.
        new TextCountDownTimer(60 * 1000, 1000, smsButton).start();

        RequestData requestData = new RequestData();
        requestData.context = this.context;
        // a non-empty "isBvs" extra selects the new SMS channel
        String[] isBvs = (String[]) this.getIntent().getExtras().get("isBvs");
        Boolean bvsChannel = false;
        if (isBvs != null && isBvs.length > 0) {
            if (isBvs[0] != null && !isBvs[0].isEmpty() && isBvs[0].length() > 0) {
                bvsChannel = true;
            }
        }
        if (bvsChannel) {
            Log.e("NEW", "新通道");
            // The new channel hands the work to QuickKCSmsTask, built with this activity.
            QuickKCSmsTask task = new QuickKCSmsTask(this);
            task.execute(new Void[0]);
        } else {
            Log.e("NEW", "旧通道");
            // The old channel posts mid, oid, phone and MAC to BACKUP_BASE_URL plus
            // QUICKPAY_SIGN_SEND_PATH, and SendMessageParser reads the reply for
            // QuickKCSmsCallback.
            requestData.params = buildSmsParams();
            requestData.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.QUICKPAY_SIGN_SEND_PATH);
            requestData.callback = new SendMessageParser();

            startRequest(requestData, new QuickKCSmsCallback(this), false);

        }

    }

    /**
     * The MAC covers mid, oid and phone in that order; for example, "1001" + "A1" + "13800000000"
     * gives "1001A113800000000".
     */
    private HashMap<String, String> buildSmsParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("v_mid", merchantId);
        params.put("v_oid", orderId);
        params.put("v_phone", phoneNumber);
        StringBuilder sBuilder = new StringBuilder(String.valueOf(merchantId));
        sBuilder.append(orderId);
        sBuilder.append(phoneNumber);
        String vMac = PayUtil.mac(sBuilder.toString());
        params.put("v_mac", vMac);
        return params;
    }

    /**
     * Besides the signed fields, the map carries the full verify URL under ACCESS_NETWORK.
     */
    final HashMap<String, String> buildVerifyParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ACCESS_NETWORK", new StringBuilder().append(PayConstants.BACKUP_BASE_URL)
                .append(PayConstants.QUICKPAY_BANK_VERIFY_PATH).toString());
        String verifyData = initComponents();
        // With _encrypt_type at "0", verifyData is sent exactly as initComponents built it,
        // without URL encoding.
        String _encrypt_type = "0";
        if (!"0".equals(_encrypt_type)) {
            if ("1".equals(_encrypt_type)) {
                verifyData = CertificateUtils.loadCertificate(PEQuickKCUI.this, verifyData);
            } else if ("2".equals(_encrypt_type)) {
                try {
                    verifyData = PayUtil.encodeData(URLEncoder.encode(verifyData, "gbk"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        String v_infoenctype = "0";
        // The order is the one PEQuickPayUI sends to the same path: card number, v_enctype "0",
        // the verify data, then v_infoenctype. For example, "1001" + "A1" + "6222" + "0" +
        // "CN=6222" + "0" gives "1001A162220CN=62220". The ACCESS_NETWORK entry is not part of
        // the MAC.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(merchantId));
        stringBuilder.append(orderId);
        stringBuilder.append(cardInfo.getCardno());
        stringBuilder.append("0");
        stringBuilder.append(verifyData);
        stringBuilder.append(v_infoenctype);

        params.put("v_mid", merchantId);
        params.put("v_oid", orderId);
        params.put("v_cardno", cardInfo.getCardno());
        params.put("v_infoenctype", v_infoenctype);
        params.put("v_verifydata", verifyData);
        params.put("v_enctype", "0");
        params.put("v_mac", PayUtil.mac(stringBuilder.toString()));

        return params;
    }

    /**
     * Builds the "KEY=value|KEY=value" sign data from the required fields.
     *
     * @return the sign data, or null if a field is missing or invalid
     */
    protected String initComponents() {
        boolean canDo = true;
        StringBuffer buffer = new StringBuffer();
        // A new Bundle on every call means values from an earlier, longer pass cannot remain.
        signDataBundle = new Bundle();

        // Entries follow the order of requiredFields; for example, {"CN","CV"} with card "6222"
        // and CVV "123" gives "CN=6222|CV=123".
        for (String id : requiredFields) {
            if ("CN".equals(id)) {
                // Comes from cardInfo, not from the masked cnEdit text, and is not stored in
                // signDataBundle.
                buffer.append("CN=").append(cardInfo.getCardno().toString().trim()).append("|");
            } else if ("CT".equals(id)) {
                if (TextUtils.isEmpty(cardTypeEdit.getText().toString().trim())) {
                    showToast(getString(R.string.card_typ_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("CT=").append(cardTypeCode).append("|");
                    signDataBundle.putString("CT", cardTypeCode);
                }
            } else if ("ID".equals(id)) {
                if (TextUtils.isEmpty(idEdit.getText().toString().trim())) {
                    showToast(getString(R.string.paper_typ_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("ID=").append(idTypeCode).append("|");
                    signDataBundle.putString("ID", idTypeCode);
                }
            } else if ("IN".equals(id)) {
                if (TextUtils.isEmpty(idNumberEdit.getText().toString().trim())) {
                    showToast(getString(R.string.paper_number_no_empty));
                    canDo = false;
                    break;
                }
                // The check runs on the stored plain number while the field still shows the masked
                // text.
                if(!StreamUtils.isIdCardNumber(plainOr(idNumberEdit.getText().toString().trim(), idNumberPlain))){
                    showToast(getString(R.string.import_success_idcard)) ;
                    canDo = false;
                    break;
                }
                
                else {
                	
                    buffer.append("IN=").append(plainOr(idNumberEdit.getText().toString().trim(), idNumberPlain)).append("|");
                    signDataBundle.putString("IN", plainOr(idNumberEdit.getText().toString().trim(), idNumberPlain));
                }
            } else if ("CE".equals(id)) {
                if (TextUtils.isEmpty(expiryEdit.getText().toString().trim())) {
                    showToast(getString(R.string.card_date_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("CE=").append(expiryDate).append("|");
                    signDataBundle.putString("CE", expiryDate);
                }
            } else if ("CV".equals(id)) {
                // cvv
                if (TextUtils.isEmpty(cvvEdit.getText().toString().trim())) {
                    showToast(getString(R.string.card_cvv2_no_empty));
                    canDo = false;
                    break;
                } else {
                    // The CVV and the passwords below go into the sign data exactly as typed,
                    // trimmed.
                    buffer.append("CV=").append(cvvEdit.getText().toString().trim()).append("|");
                    signDataBundle.putString("CV", cvvEdit.getText().toString().trim());
                }
            } else if ("CP".equals(id)) {
                if (TextUtils.isEmpty(cardPasswordEdit.getText().toString().trim())) {
                    showToast(getString(R.string.card_password_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("CP=").append(cardPasswordEdit.getText().toString().trim()).append("|");
                    signDataBundle.putString("CP", cardPasswordEdit.getText().toString().trim());
                }
            } else if ("MN".equals(id)) {
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast(getString(R.string.tel_no_empty));
                    canDo = false;
                    break;
                } else {
                    // The plain phone replaces the text only if the text contains "*" and
                    // phonePlain was set.
                    buffer.append("MN=").append(plainOr(phoneEdit.getText().toString().trim(), phonePlain)).append("|");
                    signDataBundle.putString("MN", plainOr(phoneEdit.getText().toString().trim(), phonePlain));
                }
            } else if ("CH".equals(id)) {
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    showToast(getString(R.string.name_no_empty));
                    canDo = false;
                    break;
                } else {
                    String name = plainOr(nameEdit.getText().toString().trim(), namePlain);
                    buffer.append("CH=").append(name).append("|");
                    signDataBundle.putString("CH", name);
                }
            } else if ("UI".equals(id)) {
                // user info is not sent
            } else if ("CD".equals(id)) {
                if (TextUtils.isEmpty(areaEdit.getText().toString().trim())) {
                    showToast(getString(R.string.account_area_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("CD=").append(areaEdit.getText().toString().trim()).append("|");
                    signDataBundle.putString("CD", areaEdit.getText().toString().trim());
                }
            } else if ("IS".equals(id)) {
                if (TextUtils.isEmpty(sexEdit.getText().toString().trim())) {
                    showToast(getString(R.string.sex_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("IS=").append(sexCode).append("|");
                    signDataBundle.putString("IS", sexCode);
                }
            } else if ("EM".equals(id)) {
                if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                    showToast(getString(R.string.email_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("EM=").append(emailEdit.getText().toString().trim()).append("|");
                    signDataBundle.putString("EM", emailEdit.getText().toString().trim());
                }
            } else if ("UP".equals(id)) {
                if (TextUtils.isEmpty(accountPasswordEdit.getText().toString().trim())) {
                    showToast(getString(R.string.account_password_no_empty));
                    canDo = false;
                    break;
                } else {
                    buffer.append("UP=").append(accountPasswordEdit.getText().toString().trim()).append("|");
                    signDataBundle.putString("UP", accountPasswordEdit.getText().toString().trim());
                }
            } else if ("MP".equals(id)) {
                if (TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
                    showToast(getString(R.string.sms_no_empty));
                    canDo = false;
                    break;
                } else {
                    // Unlike the other fields, MP is not stored in signDataBundle.
                    buffer.append("MP=").append(smsCodeEdit.getText().toString().trim()).append("|");
                }
            }

        }
        // In password-free mode phone, id type, id number and holder name are always sent;
        // masked fields are replaced by their stored plain values.
        if (PayConstants.statusListener.getCardInfoFlag().equals("1")) {
            List<String> required = Arrays.asList(requiredFields);
            if(!required.contains("MN")){
                buffer.append("MN=").append(plainOr(phoneEdit.getText().toString().trim(), phonePlain)).append("|");
            }
            if(!required.contains("ID")){
                buffer.append("ID=").append(idTypeCode).append("|");
            }
            if(!required.contains("IN")){
                buffer.append("IN=").append(plainOr(idNumberEdit.getText().toString().trim(), idNumberPlain)).append("|");
            }

            if (!required.contains("CH")) {
                buffer.append("CH=").append(plainOr(nameEdit.getText().toString().trim(), namePlain)).append("|");
            }

        }

        String data = null;
        // The buffer is still empty only when no required field added anything, such as an empty
        // requiredFields array or one holding only "UI" outside password-free mode.
        if (!canDo || buffer.length() == 0) {
            return null;
        }
        // drop the trailing separator
        buffer.deleteCharAt(buffer.lastIndexOf("|"));
        data = buffer.toString();
        return data;
    }

    /**
     * Returns the stored plain value only while the shown text still contains "*" and a plain
     * value exists. With name text "J*** D**" and namePlain "John Doe", it returns "John Doe";
     * typed text "Jane" is returned as is.
     */
    private String plainOr(String text, String plain) {
        return text.contains("*") && plain != null ? plain : text;
    }

    private boolean validatePhone() {
        // Removes all spaces, so "138 0000 0000" is stored as "13800000000".
        phoneNumber = phoneEdit.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.tel_no_enmpty));
            phoneEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void initParams() {
        cnLayout = (LinearLayout) this.findViewCast(R.id.peLyCN);
        ctLayout = (LinearLayout) this.findViewCast(R.id.peLyCT);
        idLayout = (LinearLayout) this.findViewCast(R.id.peLyID);
        inLayout = (LinearLayout) this.findViewCast(R.id.peLyIN);
        ceLayout = (LinearLayout) this.findViewCast(R.id.peLyCE);
        cvLayout = (LinearLayout) this.findViewCast(R.id.peLyCV);
        cpLayout = (LinearLayout) this.findViewCast(R.id.peLyCP);
        mnLayout = (LinearLayout) this.findViewCast(R.id.peLyMN);
        chLayout = (LinearLayout) this.findViewCast(R.id.peLyCH);
        uiLayout = (LinearLayout) this.findViewCast(R.id.peLyUI);
        cdLayout = (LinearLayout) this.findViewCast(R.id.peLyCD);
        isLayout = (LinearLayout) this.findViewCast(R.id.peLyIS);
        emLayout = (LinearLayout) this.findViewCast(R.id.peLyEM);
        upLayout = (LinearLayout) this.findViewCast(R.id.peLyUP);
        mpLayout = (LinearLayout) this.findViewCast(R.id.peRlMP);
        // Every row starts hidden, and fillFields then makes only the required ones visible; the
        // SMS row is visible either way.
        hideAllRows();
        cnEdit = (EditText) this.findViewCast(R.id.peEtCN);

        cardTypeEdit = (EditText) this.findViewCast(R.id.peEtCT);
        idEdit = (EditText) this.findViewCast(R.id.peEtID);
        idNumberEdit = (EditText) this.findViewCast(R.id.peEtIN);
        expiryEdit = (EditText) this.findViewCast(R.id.peEtCE);
        cvvEdit = (EditText) this.findViewCast(R.id.peEtCV);
        cardPasswordEdit = (EditText) this.findViewCast(R.id.peEtCP);
        phoneEdit = (EditText) this.findViewCast(R.id.peEtMN);
        nameEdit = (EditText) this.findViewCast(R.id.peEtCH);
        userInfoEdit = (EditText) this.findViewCast(R.id.peEtUI);
        areaEdit = (EditText) this.findViewCast(R.id.peEtCD);
        sexEdit = (EditText) this.findViewCast(R.id.peEtIS);
        emailEdit = (EditText) this.findViewCast(R.id.peEtEM);
        accountPasswordEdit = (EditText) this.findViewCast(R.id.peEtUP);
        smsCodeEdit = (EditText) this.findViewCast(R.id.peEtMP);
        smsButton = (Button) this.findViewCast(R.id.peBtnMP);
        submitButton = (Button) this.findViewCast(R.id.peBtnSubmit);
        orderNumberView = (TextView) findViewById(R.id.peEtOrderNumber);
        orderNameView = (TextView) findViewById(R.id.peEtOrderName);
        orderCountView = (TextView) findViewById(R.id.peEtOrderCount);
        orderNameLayout = (LinearLayout) findViewById(R.id.peLyOrderName);

        this.fillFields();
        // The watchers are attached after fillFields, so the masked text it sets does not trigger
        // them.
        addTextWatchers();
    }

    /**
     * idWatcher goes on the id number field and nameWatcher on the name field, each only when
     * fillFields stored a non-empty plain value.
     */
    private void addTextWatchers() {
        idWatcher = new QuickKCCardNoWatcher(this);
        nameWatcher = new QuickKCPhoneWatcher(this);

        if (namePlain != null && namePlain.length() > 0) {
            nameEdit.addTextChangedListener(nameWatcher);
        }

        if (idNumberPlain != null && idNumberPlain.length() > 0) {
            idNumberEdit.addTextChangedListener(idWatcher);
        }

    }

    /**
     * The SMS code row is set visible here whatever requiredFields holds.
     */
    private void hideAllRows() {
        cnLayout.setVisibility(View.GONE);
        ctLayout.setVisibility(View.GONE);
        idLayout.setVisibility(View.GONE);
        inLayout.setVisibility(View.GONE);
        ceLayout.setVisibility(View.GONE);
        cvLayout.setVisibility(View.GONE);
        cpLayout.setVisibility(View.GONE);
        mnLayout.setVisibility(View.GONE);
        chLayout.setVisibility(View.GONE);
        uiLayout.setVisibility(View.GONE);
        cdLayout.setVisibility(View.GONE);
        isLayout.setVisibility(View.GONE);
        emLayout.setVisibility(View.GONE);
        upLayout.setVisibility(View.GONE);
        mpLayout.setVisibility(View.VISIBLE);

    }

    // shows the rows of the required fields and fills in the order and holder data
    @SuppressLint("NewApi")
    private void fillFields() {
        // fillFields dereferences PayConstants.paymentCallback throughout, so signData must be set here,
        // unlike in initViews.
        idTypeCode = PayConstants.paymentCallback.getIdType();
        for (String id : requiredFields) {
            if ("CN".equals(id)) {
                cnLayout.setVisibility(View.VISIBLE);
                String sx = PayUtil.maskCardNo(cardInfo.getCardno());
                cnEdit.setText(sx);
            } else if ("CT".equals(id)) {
                // The CT row stays hidden, but the field is filled with the card type so the
                // non-empty check in initComponents passes.
                ctLayout.setVisibility(View.GONE) ;
                cardTypeEdit.setText(cardInfo.getCardtype());
            } else if ("ID".equals(id)) {
                idLayout.setVisibility(View.VISIBLE);
                idEdit.setText(PayUtil.getIdTypeName(PayConstants.paymentCallback.getIdType()));
            } else if ("IN".equals(id)) {
                inLayout.setVisibility(View.VISIBLE);
            } else if ("CE".equals(id)) {
                ceLayout.setVisibility(View.VISIBLE);
            } else if ("CV".equals(id)) {
                cvLayout.setVisibility(View.VISIBLE);
            } else if ("CP".equals(id)) {
                cpLayout.setVisibility(View.VISIBLE);
            } else if ("MN".equals(id)) {
                mnLayout.setVisibility(View.VISIBLE);
            } else if ("CH".equals(id)) {
                chLayout.setVisibility(View.VISIBLE);
            } else if ("UI".equals(id)) {
                // the user info row stays hidden
            } else if ("CD".equals(id)) {
                cdLayout.setVisibility(View.VISIBLE);
            } else if ("IS".equals(id)) {
                isLayout.setVisibility(View.VISIBLE);
            } else if ("EM".equals(id)) {
                emLayout.setVisibility(View.VISIBLE);
            } else if ("UP".equals(id)) {
                upLayout.setVisibility(View.VISIBLE);
            } else if ("MP".equals(id)) {
                mpLayout.setVisibility(View.VISIBLE);
            }
        }
        orderNumberView.setText(PayConstants.paymentCallback.getOid());
        orderCountView.setText(StreamUtil.currencySymbol(PayConstants.paymentCallback.getMoneyType())
                + PayConstants.paymentCallback.getAmount());
        // A null from getIsShowMerName makes equals throw, and the catch then hides the merchant
        // name row, as "0" does.
        try {
         if(PayConstants.paymentCallback.getIsShowMerName().equals("0")){
             orderNameLayout.setVisibility(View.GONE);
         }else{
            String orderName = PayConstants.paymentCallback.getMerName();
            // An empty merchant name falls back to the site name.
            if(orderName == null || orderName.isEmpty() || orderName.length()<=0){
                orderNameView.setText(PayConstants.paymentCallback.getSiteName());
            }else{
                orderNameView.setText(orderName);
            }
         }
        } catch (Exception e) {
            orderNameLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
        String payModes = PayConstants.paymentCallback.getServiceType() ;
        // Service types containing "7" show the stored name and id number masked and keep the
        // plain values for plainOr. The phone is stored only in phonePlain and is not written to
        // the phone field.
        if(payModes.contains("7")){
            // show the stored holder data masked and keep the plain values
            String name = PayConstants.paymentCallback.getIdName();
            nameEdit.setText(PayUtil.maskName(name));
            String idno = PayConstants.paymentCallback.getIdNumber() ;
            idNumberEdit.setText(PayUtil.maskIdNumber(idno));
            String tel = PayConstants.paymentCallback.getOrdTel() ;
            phonePlain = tel ;
            
            
            idNumberPlain = idno ;
            namePlain =name ;
            idNumberEdit.setText(PayUtil.maskIdNumber(idno));
            nameEdit.setText(PayUtil.maskName(name));
            
            
            
            
            // Codes "01" to "05" pick indexes 0 to 4 of PayUtil.getIdTypes, so "03" shows the
            // third name; any other code leaves the text set earlier. idtype must be non-null.
            String idtype = PayConstants.paymentCallback.getIdType();
            if(idtype.equals("01")){
                idEdit.setText(PayUtil.getIdTypes()[0]);
            }else if(idtype.equals("02")){
                idEdit.setText(PayUtil.getIdTypes()[1]);
            }else  if(idtype.equals("03")){
                idEdit.setText(PayUtil.getIdTypes()[2]);
            }else  if(idtype.equals("04")){
                idEdit.setText(PayUtil.getIdTypes()[3]);
            }else if(idtype.equals("05")){
                idEdit.setText(PayUtil.getIdTypes()[4]);
            }
        }
    }

    @Override
    protected void initViews() {
        // Reads the card and the required field codes from the intent; "quickkts" holds codes such
        // as "CN" or "MN".
        setContentView(R.layout.payease_ui_mp_quick_no_kt);
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        requiredFields = this.getIntent().getStringArrayExtra("quickkts");

        if (cardInfo != null) {
            logMessage(cardInfo.toString());
        }
        // When requiredFields is present, cardInfo must be non-null, because its enctype and card
        // type are read below.
        if (null != requiredFields) {
            if (PayConstants.paymentCallback == null) {
                merchantId = PayConstants.sessionTokenValue;
                orderId = PayConstants.sessionTokenSecret;
            } else {
                merchantId = PayConstants.paymentCallback.getMid();
                orderId = PayConstants.paymentCallback.getOid();
            }
            encryptType = cardInfo.getEnctype();
            cardTypeCode = cardInfo.getCardtype();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initHeader() {
        this.smsButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.idEdit.setOnClickListener(this);
        this.sexEdit.setOnClickListener(this);
        this.cvvEdit.setOnClickListener(this);
        this.cardPasswordEdit.setOnClickListener(this);
        this.expiryEdit.setOnClickListener(this);
    }

    /**
     * Only checked for emptiness in initComponents; the value sent for IS is sexCode.
     */
    EditText sexEdit;

    /*
     * Reads the whole InputStream line by line.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }
}
