/*
 * Collects holder name, id type and number, expiry, CVV2 and phone for a card and posts them to
 * UPOP_OPEN_PATH. initViews reads the CardInfo extra. initParams binds the views and copies the
 * card number, merchant id, order id and enc type from it, so initViews has to run first, and
 * initHeader needs the views that initParams binds. On submit, onClick sends the form only when
 * initComponents passes, building it with initStorage, and OpenMessageParser parses the reply for
 * UpopInfoResultCallback.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.util.CommonUtil;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.parser.OpenMessageParser;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.views.SecureKeyboardPopup;
import com.welmebex.mp.pay.R;

import java.util.HashMap;

public class PEUpopInfoUI extends PayBaseActivity {
   private EditText cardNumberEdit;
   EditText idTypeEdit;
   private EditText idNumberEdit;
   EditText expiryEdit;
   private EditText cvvEdit;
   private EditText phoneEdit;
   private Button submitButton;
   protected String idType;
   /**
    * Sent as v_expire_m and v_expire_y.
    */
   protected String expireMonth;
   protected String expireYear;
   private String holderName;
   private EditText holderNameEdit;
    private String idNumber;
    private String cvv2;
    private String phone;
    private String cardNumber;
    private String orderId;
    private String merchantId;
    private String encType;
    private CardInfo cardInfo;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.peEtID) {
            showIdTypePicker();
        } else if (id == R.id.peEtCE) {
            showExpiryPicker();
        } else if (id == R.id.peEtCV) {
            showCvvHelp();
        } else if (id == R.id.peBtnSubmit && initComponents()) {
            //submit
            RequestData requestData = new RequestData();
            requestData.context = context;
            requestData.params = initStorage();
            requestData.url = PayConstants.BASE_URL.concat(PayConstants.UPOP_OPEN_PATH);
            requestData.callback = new OpenMessageParser();
            UpopInfoResultCallback upopInfoResultCallback = new UpopInfoResultCallback(this);
            startRequest(requestData, upopInfoResultCallback, false);
        }
    }

    /**
     * Values go as entered, without encryption; the mac covers merchant id, order id, card number
     * and enc type, concatenated in that order.
     */
    private HashMap<String, String> initStorage() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("v_mid", merchantId);
        hashMap.put("v_oid", orderId);
        hashMap.put("v_cardno", cardNumber);
        hashMap.put("v_enctype", encType);
        hashMap.put("v_phone", phone);
        hashMap.put("v_expire_m", expireMonth);
        hashMap.put("v_expire_y", expireYear);
        hashMap.put("v_card_cvv2", cvv2);
        hashMap.put("v_id_type", idType);
        hashMap.put("v_id_number", idNumber);
        hashMap.put("v_card_holder", holderName);
        hashMap.put("v_mac", PayUtil.mac((new StringBuilder(String.valueOf(merchantId)))
                .append(orderId).append(cardNumber).append(encType).toString()));
        return hashMap;
    }

    /**
     * Checks holder name, id type, id number, expiry, CVV2 and phone in that order, reading each
     * value into its field as it goes; the first empty one shows its toast and returns false. For
     * example, a filled name with an empty id type shows the id type toast before idNumber is
     * read.
     */
    private boolean initComponents() {
        holderName = holderNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(holderName))
            showToast(getString(R.string.name_no_empty));
        else if (TextUtils.isEmpty(idTypeEdit.getText().toString().trim()))
            showToast(getString(R.string.paper_typ_no_empty));
        else {
          idNumber = idNumberEdit.getText().toString().trim();
          if (TextUtils.isEmpty(idNumber))
              showToast(getString(R.string.paper_number_no_empty));
          else if (TextUtils.isEmpty(expiryEdit.getText().toString().trim()))
              showToast(getString(R.string.card_date_no_empty));
          else {
              cvv2 = cvvEdit.getText().toString().trim();
              if (TextUtils.isEmpty(cvv2))
                  showToast(getString(R.string.card_cvv2_no_empty));
              else {
                  phone = phoneEdit.getText().toString().trim();
                  if (TextUtils.isEmpty(phone))
                      showToast(getString(R.string.tel_no_empty));
                  else
                      return true;
              }
          }
        }

        return false;
    }

    private boolean validatePhone() {
        boolean flag = false;
        if ((CommonUtil.isPhoneNumber(phoneEdit.getText().toString().trim()))) {
            flag = true;
        } else
        {
            showToast(getString(R.string.please_import_sms));
            flag = false;
        }
        return flag;
    }


    private void showCvvHelp() {
        new SecureKeyboardPopup(this,cvvEdit, getString(R.string.import_card_safenum));
    }

    /**
     * Passing -1 leaves no month preselected; UpopExpiryYearListener takes the choice.
     */
    private void showExpiryPicker() {
        (new AlertDialog.Builder(this)).setTitle(getString(R.string.card_allow_month)).
                setSingleChoiceItems(PayUtil.getMonths(),-1, new UpopExpiryYearListener(this)).show();
    }

    /**
     * The first id type is preselected, and the back key cannot dismiss the list.
     */
    private void showIdTypePicker() {
        (new android.app.AlertDialog.Builder(this)).setTitle(getString(R.string.selece_card_type)).
                setSingleChoiceItems(PayUtil.getIdTypes(),0, new UpopOptionListener(this)).setCancelable(false).show();
    }

    @Override
    protected void initParams() {
        cardNumberEdit = (EditText)findViewCast(R.id.peEtCN);
        idTypeEdit = (EditText)findViewCast(R.id.peEtID);
        idNumberEdit = (EditText)findViewCast(R.id.peEtIN);
        expiryEdit = (EditText)findViewCast(R.id.peEtCE);
        cvvEdit = (EditText)findViewCast(R.id.peEtCV);
        phoneEdit = (EditText)findViewCast(R.id.peEtMN);
        holderNameEdit = (EditText)findViewCast(R.id.peEtCH);
        submitButton = (Button)findViewCast(R.id.peBtnSubmit);
        // The field shows the masked number, while cardNumber keeps the full one for the form.
        cardNumberEdit.setText(PayUtil.maskCardNo(cardInfo.getCardno()));
        cardNumber = cardInfo.getCardno();
        merchantId = cardInfo.getMid();
        orderId = cardInfo.getOid();
        encType = cardInfo.getEnctype();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.payease_ui_mp_upopinfo);
        cardInfo = (CardInfo)getIntent().getSerializableExtra("cardInfo");
        if (cardInfo == null)
        {
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initHeader() {
        submitButton.setOnClickListener(this);
        idTypeEdit.setOnClickListener(this);
        expiryEdit.setOnClickListener(this);
        cvvEdit.setOnClickListener(this);
    }
}
