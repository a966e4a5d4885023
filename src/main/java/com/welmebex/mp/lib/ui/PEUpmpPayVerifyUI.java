/*
 * Collects the remaining card verification details for a payment order, checks them, and posts
 * them with an SMS code to the payment endpoint. initViews reads the CardInfo, the debit flag and
 * the two-letter field codes from the launching intent. initParams then binds the views, hides
 * every optional row and reveals only the rows the codes or the debit flag ask for. populateViews
 * reads cardInfo and requiredFields, so initViews has to run before initParams, and initHeader
 * needs the buttons that initParams binds. In onClick, the SMS button checks the phone and calls
 * requestSmsCode, and submit runs validateInputs and validatePhone and then initComponents, which
 * sends buildSubmitParams with some values encrypted according to PayConstants.API_VERSION.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.util.CommonUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.parser.PayOrderParser;
import com.welmebex.mp.lib.parser.SendYMessageParser;
import com.welmebex.mp.lib.util.CertificateUtils;
import com.welmebex.mp.lib.util.DesUtil;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.util.StreamUtil;
import com.welmebex.mp.lib.util.StreamUtils;
import com.welmebex.mp.lib.views.SecureKeyboardPopup;
import com.welmebex.mp.pay.R;

import java.util.HashMap;

public class PEUpmpPayVerifyUI extends PayBaseActivity {
    EditText idTypeEdit;

    /**
     * Two-letter codes from the "kcs" intent extra that name the fields this card needs.
     * validateInputs maps MN to the phone, CE to expiry, ID to id type, IN to id number, CH to
     * holder name, CV to CVV2 and CP to the card password, and populateViews shows the matching
     * rows.
     */
    private String[] requiredFields;
    private TextView orderNumberText;
    private TextView orderNameText;
    private TextView orderAmountText;
    private LinearLayout orderNameLayout;
    private EditText cardNumberEdit;
    EditText idNumberEdit;
    EditText expiryEdit;
    private EditText cvvEdit;
    private EditText passwordEdit;
    private EditText phoneEdit;
    private Button smsButton;
    private Button submitButton;
    private LinearLayout cardNumberLayout;
    private LinearLayout idTypeLayout;
    private LinearLayout idNumberLayout;
    private LinearLayout expiryLayout;
    private LinearLayout cvvLayout;
    private LinearLayout passwordLayout;
    private LinearLayout phoneLayout;
    private LinearLayout holderNameLayout;
    private LinearLayout smsLayout;
    /**
     * Phone captured when the SMS request is built; it is kept apart from phone, which
     * validateInputs fills for the submit form.
     */
    private String phoneNumber;
    /**
     * Id type code sent as v_idtype; populateViews loads it from the payment callback.
     */
    protected String idType = "";
    EditText holderNameEdit;
    private EditText smsCodeEdit;
    /**
     * Expiry, CVV2 and password start as empty strings rather than null, so buildSubmitParams can
     * compare them with "" and send "" without encrypting.
     */
    String cardExpire = "";
    private String cvv2 = "";
    private String customerName = "";
    private String cardPassword = "";
    private String merchantId;
    private String orderId;
    private String idNumber = "";
    private String phone = "";
    private String smsCode = "";
    private String encType = "";
    private String cardNumber = "";
    /**
     * Unmasked id number and holder name, kept while the fields show masked text; validateInputs
     * and buildSubmitParams use them when the visible value contains "*".
     */
    private String fullIdNumber;
    private String fullHolderName;
    /**
     * Set from the "jjk" intent extra, default false; when true, populateViews shows the password
     * and phone rows instead of reading requiredFields.
     */
    private boolean debitCard = false;

    private CardInfo cardInfo;

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the id type, expiry, CVV2 and password fields open a picker or
        // the secure keyboard when clicked.
        int id = v.getId();
        if (id == R.id.peEtID) {
            showCardTypePicker();
        } else if (id == R.id.peEtCE) {
            showExpiryPicker();
        } else if (id == R.id.peEtCV) {
            showCvvHelp();
        } else if (id == R.id.peEtCP) {
            initStorage();
        } else if (id == R.id.peBtnMP) {
            if (validatePhone())
                requestSmsCode();
        } else if (id == R.id.peBtnSubmit && validateInputs() && validatePhone()) {
            initComponents();
        }
    }

    /**
     * Posts the submit form to UPMP_PAY_PATH; PayOrderParser parses the response and
     * UpmpVerifyResultCallback receives the result.
     */
    private void initComponents() {
        RequestData requestData = new RequestData();
        requestData.context = context;
        requestData.params = buildSubmitParams();
        requestData.url = PayConstants.BASE_URL.concat(PayConstants.UPMP_PAY_PATH);
        requestData.callback = new PayOrderParser();
        UpmpVerifyResultCallback upmpVerifyResultCallback = new UpmpVerifyResultCallback(this);
        startRequest(requestData, upmpVerifyResultCallback, false);
    }

    /**
     * Builds the form from values that validateInputs copied into fields, so it relies on a
     * validateInputs pass that returned true.
     */
    private HashMap<String, String> buildSubmitParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String infoEncType = PayConstants.API_VERSION;
        // An SMS code of exactly "test" is sent as an empty string, and the cleared value is
        // stored back into smsCode.
        String code = this.smsCode;
        if ("test".equals(code)) {
            code = "";
        }
        this.smsCode = code;
        // Sensitive card fields are encrypted according to the configured encryption type
        String encCvv2 = this.cvv2;
        String encExpire = this.cardExpire;
        String encPassword = this.cardPassword;
        // infoEncType "1" passes each non-empty CVV2, expiry and password through
        // CertificateUtils.loadCertificate, and "2" passes them through DesUtil.encryptWithKey
        // with a fixed key. "0" or any other value sends them as entered, and empty values stay
        // empty either way.
        if (!"0".equals(infoEncType)) {
            if ("1".equals(infoEncType)) {
                encCvv2 = !"".equals(this.cvv2) ? CertificateUtils.loadCertificate(this, this.cvv2) : "";
                encExpire = !"".equals(this.cardExpire) ? CertificateUtils.loadCertificate(this, this.cardExpire) : "";
                encPassword = !"".equals(this.cardPassword) ? CertificateUtils.loadCertificate(this, this.cardPassword) : "";
            } else if ("2".equals(infoEncType)) {
                encCvv2 = !"".equals(this.cvv2) ? DesUtil.encryptWithKey("testtest", this.cvv2) : "";
                encExpire = !"".equals(this.cardExpire) ? DesUtil.encryptWithKey("testtest", this.cardExpire) : "";
                encPassword = !"".equals(this.cardPassword) ? DesUtil.encryptWithKey("testtest", this.cardPassword) : "";
            }
        }
        hashMap.put("v_mid", this.merchantId);
        hashMap.put("v_oid", this.orderId);
        String name = this.customerName;
        if ("test".equals(name)) {
            name = "";
        }
        this.customerName = name;
        hashMap.put("v_customername", this.customerName);
        hashMap.put("v_cardno", this.cardNumber);
        hashMap.put("v_enctype", this.encType);
        hashMap.put("v_card_cvv2", encCvv2);
        hashMap.put("v_card_expire", encExpire);
        hashMap.put("v_phone", this.phone);
        hashMap.put("v_card_pwd", encPassword);
        hashMap.put("v_infoenctype", infoEncType);
        hashMap.put("v_smscode", this.smsCode);
        // The mac covers merchant id, order id, card number, enc type and SMS code, concatenated
        // in that order; String.valueOf turns a null merchantId into the text "null".
        hashMap.put("v_mac", PayUtil.mac(String.valueOf(this.merchantId) + this.orderId + this.cardNumber + this.encType + this.smsCode));
        // In id check mode "1", the id number, id type and holder name are added, and the holder
        // field's value replaces the v_customername put earlier.
        if (PayConstants.statusListener.getIdCheckMode().equals("1")) {
            // Masked values shown in the fields are replaced by the unmasked originals
            if (this.idNumberEdit.getText().toString().trim().contains("*"))
                hashMap.put("v_idnumber", this.fullIdNumber);
            else {
                hashMap.put("v_idnumber", this.idNumberEdit.getText().toString().trim());
            }
            hashMap.put("v_idtype", this.idType);
            String holderName = this.holderNameEdit.getText().toString().trim();
            if (holderName.contains("*"))
                hashMap.put("v_customername", this.fullHolderName);
            else {
                hashMap.put("v_customername", holderName);
            }
        }
        // Without a "UMS" bank code, v_smscode is replaced by the trimmed text of the SMS field,
        // bypassing the "test" clearing applied above.
        if (!PayConstants.statusListener.getBankCodes().contains("UMS"))
            hashMap.put("v_smscode", this.smsCodeEdit.getText().toString().trim());
        return hashMap;
    }

    /**
     * Walks requiredFields in order, copying each checked value into its field for
     * buildSubmitParams and stopping with a toast at the first empty or invalid one;
     * requiredFields must be non-null. For example, with codes {"CV","MN"} and an empty CVV2
     * field, the CVV2 toast shows, the loop breaks before the phone is read, and false is
     * returned.
     */
    private boolean validateInputs() {
        boolean valid = false;
        boolean fieldsValid = true;

        for (String field : requiredFields) {
            if ("MN".equals(field)) {
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.tel_no_empty));
                    fieldsValid = false;
                    break;
                }
            } else if ("CE".equals(field)) {
                if (TextUtils.isEmpty(expiryEdit.getText().toString().trim())) {
                    showToast(getString(R.string.card_date_no_empty));
                    fieldsValid = false;
                    break;
                }
            } else if ("ID".equals(field)) {
                if (TextUtils.isEmpty(idTypeEdit.getText().toString().trim())) {
                    showToast(getString(R.string.paper_typ_no_empty));
                    fieldsValid = false;
                    break;
                }
            } else if ("IN".equals(field)) {
                String input = idNumberEdit.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showToast(getString(R.string.paper_number_no_empty));
                    fieldsValid = false;
                    break;
                }
                // Masked text means the prefilled value was not edited, so the stored full id
                // number is checked instead and idNumber is left unchanged.
                if (input.contains("*")) {
                    if (!StreamUtils.isIdCardNumber(fullIdNumber)) {
                        showToast(getString(R.string.import_success_idcard));
                        fieldsValid = false;
                        break;
                    }
                } else {
                    idNumber = input;
                    if (!StreamUtils.isIdCardNumber(idNumberEdit.getText().toString().trim())) {
                        showToast(getString(R.string.import_success_idcard));
                        fieldsValid = false;
                        break;
                    }
                }
            } else if ("CH".equals(field)) {
                customerName = holderNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(customerName)) {
                    showToast(getString(R.string.name_no_empty));
                    fieldsValid = false;
                    break;
                }
            } else if ("CV".equals(field)) {
                cvv2 = cvvEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cvv2)) {
                    showToast(getString(R.string.card_cvv2_no_empty));
                    fieldsValid = false;
                    break;
                }
            } else if ("CP".equals(field)) {
                cardPassword = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cardPassword)) {
                    showToast(getString(R.string.card_password_no_empty));
                    fieldsValid = false;
                    break;
                }
            }
        }

        // The SMS code is checked even after a field fails, so two toasts can appear; the result
        // is true only when the field loop passed and the SMS code is non-empty.
        smsCode = smsCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode))
        {
            showToast(getString(R.string.import_sms_code));
        } else
        {
            String s = smsCode;
            if("test".equals(smsCode))
                s = "";
            smsCode = s;
            valid = fieldsValid;
        }
        return valid;
    }

    /**
     * Opens the secure keyboard popup tied to the CVV2 field, titled with the CVV2 prompt.
     */
    private void showCvvHelp() {
        new SecureKeyboardPopup(this, cvvEdit, getString(R.string.import_card_safenum));
    }

    /**
     * Opens the same secure keyboard popup, tied to the card password field.
     */
    protected void initStorage() {
        new SecureKeyboardPopup(this, passwordEdit, getString(R.string.import_bank_pass));
    }

    /**
     * Lists the months; VerifyExpiryYearListener receives the chosen index.
     */
    private void showExpiryPicker() {
        (new AlertDialog.Builder(this)).setTitle(getString(R.string.card_allow_month)).setItems(PayUtil.getMonths(), new VerifyExpiryYearListener(this)).show();
    }

    /**
     * Single-choice list of id types with the first one preselected; setCancelable(false) stops
     * the back key from dismissing it.
     */
    private void showCardTypePicker() {

        (new android.app.AlertDialog.Builder(this)).setTitle(getString(R.string.selece_card_type)).setSingleChoiceItems(PayUtil.getIdTypes(), 0, new VerifyOptionListener(this)).setCancelable(false).show();
    }

    /**
     * Posts to UPMP_SEND_PATH; SendYMessageParser parses the reply for VerifySmsResultCallback.
     */
    private void requestSmsCode() {
        RequestData requestData = new RequestData();
        requestData.context = context;
        requestData.params = buildSmsParams();
        requestData.url = PayConstants.BASE_URL.concat(PayConstants.UPMP_SEND_PATH);
        requestData.callback = new SendYMessageParser();
        VerifySmsResultCallback verifySmsResultCallback = new VerifySmsResultCallback(this);
        startRequest(requestData, verifySmsResultCallback, false);
    }

    /**
     * This mac covers only merchant id, order id and phone, concatenated in that order.
     */
    private HashMap<String, String> buildSmsParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("v_mid", this.merchantId);
        hashMap.put("v_oid", this.orderId);
        String str = this.phoneEdit.getText().toString().trim();
        this.phoneNumber = str;
        hashMap.put("v_phone", str);
        hashMap.put("v_mac", PayUtil.mac(String.valueOf(this.merchantId) + this.orderId + str));
        return hashMap;
    }

    @SuppressLint({ "NewApi" })
    private boolean validatePhone() {
        boolean flag = false;
        if ((CommonUtil.isPhoneNumber(phoneEdit.getText().toString().trim()))) {

            flag = true;
        } else {
            showToast(getString(R.string.please_import_sms));
        }

        return flag;
    }

    /**
     * Binds every view, then runs hideUnusedFields before populateViews, which shows again the
     * rows this card needs.
     */
    @Override
    protected void initParams() {
        this.cardNumberLayout = (LinearLayout) findViewCast(R.id.peLyCN);
        this.idTypeLayout = (LinearLayout) findViewCast(R.id.peLyID);
        this.idNumberLayout = (LinearLayout) findViewCast(R.id.peLyIN);
        this.expiryLayout = (LinearLayout) findViewCast(R.id.peLyCE);
        this.cvvLayout = (LinearLayout) findViewCast(R.id.peLyCV);
        this.passwordLayout = (LinearLayout) findViewCast(R.id.peLyCP);
        this.phoneLayout = (LinearLayout) findViewCast(R.id.peLyMN);
        this.holderNameLayout = (LinearLayout) findViewCast(R.id.peLyCH);
        this.smsLayout = (LinearLayout) findViewCast(R.id.peRlMP);
        orderNumberText = (TextView) findViewById(R.id.peEtOrderNumber);
        orderNameText = (TextView) findViewById(R.id.peEtOrderName);
        orderAmountText = (TextView) findViewById(R.id.peEtOrderCount);
        orderNameLayout = (LinearLayout) findViewById(R.id.peLyOrderName);
        cardNumberEdit = (EditText) findViewCast(R.id.peEtCN);
        idTypeEdit = (EditText) findViewCast(R.id.peEtID);
        idNumberEdit = (EditText) findViewCast(R.id.peEtIN);
        expiryEdit = (EditText) findViewCast(R.id.peEtCE);
        cvvEdit = (EditText) findViewCast(R.id.peEtCV);
        passwordEdit = (EditText) findViewCast(R.id.peEtCP);
        phoneEdit = (EditText) findViewCast(R.id.peEtMN);
        holderNameEdit = (EditText) findViewCast(R.id.peEtCH);
        smsCodeEdit = (EditText) findViewCast(R.id.peEtMP);
        smsButton = (Button) findViewCast(R.id.peBtnMP);
        submitButton = (Button) findViewCast(R.id.peBtnSubmit);
        hideUnusedFields();
        populateViews();
    }

    /**
     * Called after the masked prefill is set, so the watchers see only later edits and not the
     * prefill itself.
     */
    private void registerTextWatchers() {
        this.idNumberWatcher = new VerifyCardNoLimitWatcher(this);
        this.holderNameWatcher = new VerifyNonEmptyWatcher(this);
        this.idNumberEdit.addTextChangedListener(this.idNumberWatcher);
        this.holderNameEdit.addTextChangedListener(this.holderNameWatcher);
    }

    /**
     * Hides all card rows up front; the id rows stay visible only in id check mode "1", and the
     * SMS row only when the bank codes contain "UMS".
     */
    private void hideUnusedFields() {
        if (!PayConstants.statusListener.getIdCheckMode().equals("1")) {
            this.idNumberLayout.setVisibility(View.GONE);
            this.idTypeLayout.setVisibility(View.GONE);
            holderNameLayout.setVisibility(View.GONE);
        }
        this.cardNumberLayout.setVisibility(View.GONE);
        this.expiryLayout.setVisibility(View.GONE);
        this.cvvLayout.setVisibility(View.GONE);
        this.passwordLayout.setVisibility(View.GONE);
        this.phoneLayout.setVisibility(View.GONE);
        if (!PayConstants.statusListener.getBankCodes().contains("UMS"))
            this.smsLayout.setVisibility(View.GONE);
    }

    @SuppressLint({ "NewApi" })
    private void populateViews() {
        this.idType = PayConstants.paymentCallback.getIdType();
        // The card number row is made visible whatever the debit flag or field codes say.
        this.cardNumberLayout.setVisibility(View.VISIBLE);
        // A debit card shows the password and phone rows regardless of requiredFields. Otherwise
        // each MN, CE, CV or CP code reveals its row, and ID, IN and CH visibility is left to
        // hideUnusedFields.
        if (this.debitCard) {
            this.cardNumberEdit.setText(PayUtil.maskCardNo(this.cardInfo.getCardno()));
            this.passwordLayout.setVisibility(View.VISIBLE);
            this.phoneLayout.setVisibility(View.VISIBLE);
        } else {
            for (String idType : requiredFields) {
                if ("MN".equals(idType)) {
                    phoneLayout.setVisibility(View.VISIBLE);
                } else if ("CE".equals(idType)) {
                    expiryLayout.setVisibility(View.VISIBLE);
                } else if ("CV".equals(idType)) {
                    cvvLayout.setVisibility(View.VISIBLE);
                } else if ("CP".equals(idType)) {
                    passwordLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!PayConstants.statusListener.getBankCodes().contains("UMS"))
            this.smsLayout.setVisibility(View.GONE);
        this.cardNumberEdit.setText(PayUtil.maskCardNo(this.cardInfo.getCardno()));
        this.orderNumberText.setText(PayConstants.paymentCallback.getOid());
        // The amount is prefixed with the currency symbol for the callback's money type.
        this.orderAmountText.setText(String.valueOf(StreamUtil.currencySymbol(PayConstants.paymentCallback.getMoneyType())) + PayConstants.paymentCallback.getAmount());
        // Any exception here, such as a null isShowMerName value, hides the order name row instead
        // of ending the screen. "0" hides the row; otherwise the merchant name is shown, or the
        // site name when the merchant name is null or empty.
        try {
            if (PayConstants.paymentCallback.getIsShowMerName().equals("0")) {
                this.orderNameLayout.setVisibility(View.GONE);
            } else {
                String productName = PayConstants.paymentCallback.getMerName();
                if (productName != null && !productName.isEmpty() && productName.length() > 0) {
                    this.orderNameText.setText(productName);
                } else {
                    this.orderNameText.setText(PayConstants.paymentCallback.getSiteName());
                }
            }
        } catch (Exception exception) {
            this.orderNameLayout.setVisibility(View.GONE);
            exception.printStackTrace();
        }
        // Pre-fill the holder name and id fields with masked values
        if (PayConstants.paymentCallback.getServiceType().contains("7")) {
            this.holderNameEdit.setText(PayUtil.maskName(PayConstants.paymentCallback.getIdName()));
            this.idNumberEdit.setText(PayUtil.maskIdNumber(PayConstants.paymentCallback.getIdNumber()));
            this.registerTextWatchers();
            // The originals are stored after the masked prefill, for use while the field text
            // still contains "*".
            this.fullIdNumber = PayConstants.paymentCallback.getIdNumber();
            this.fullHolderName = PayConstants.paymentCallback.getIdName();
            this.idTypeEdit.setText(PayUtil.getIdTypeName(PayConstants.paymentCallback.getIdType()));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.payease_ui_mp_upmp);
        // Reads the card, the debit flag and the field codes from the intent extras "cardInfo",
        // "jjk" and "kcs"; the merchant and order ids come from the same CardInfo.
        this.cardInfo = (CardInfo) this.getIntent().getSerializableExtra("cardInfo");
        this.cardNumber = this.cardInfo.getCardno();
        this.encType = this.cardInfo.getEnctype();
        this.debitCard = this.getIntent().getBooleanExtra("jjk", false);
        this.requiredFields = this.getIntent().getStringArrayExtra("kcs");
        if (this.cardInfo != null) {
            logMessage(this.cardInfo.toString());
            this.merchantId = this.cardInfo.getMid();
            this.orderId = this.cardInfo.getOid();
            if (this.requiredFields == null) {
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initHeader() {
        // Needs the views bound in initParams; the four input fields get click handling so onClick
        // can open their pickers.
        smsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        idTypeEdit.setOnClickListener(this);
        expiryEdit.setOnClickListener(this);
        cvvEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
    }

    /**
     * Keep the watchers created in registerTextWatchers reachable from the activity.
     */
    TextWatcher idNumberWatcher;
    TextWatcher holderNameWatcher;

}
