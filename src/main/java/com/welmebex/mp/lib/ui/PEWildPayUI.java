/*
 * Collects the remaining details of a card passed in the launching intent (expiry, CVV and, when
 * the ID check mode is "1", the holder's ID data) and submits an international card payment.
 * initViews reads the card and loads and sorts the nation list. initParams finds the views,
 * prefills masked ID fields and copies order data from PayConstants.paymentCallback into fields.
 * initHeader wires the clicks and needs the views that initParams finds. On submit, initComponents
 * merges the fields, the order's optional extra blocks and the ID values into one map, which goes
 * to BillingFormActivity or through initStorage to the pay URL.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.util.StreamUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.f.a.t;
import com.welmebex.mp.lib.message.BundleList;
import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.lib.message.OrderInfo;
import com.welmebex.mp.lib.message.StringPairFlag;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.lib.views.SecureKeyboardPopup;
import com.welmebex.mp.pay.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PEWildPayUI extends PayBaseActivity {

    private EditText										cardNumberEdit;
    EditText												expireEdit;
    private EditText										cvvEdit;
    private Button											submitButton;
    private CardInfo										cardInfo;
    private String											merchantId;
    private String											orderId;
    private String											receiverName;
    private String											orderDate;
    private String											moneyType;
    private String											amount;
    private String											notifyUrl;
    private String											cardCvv2;
    private EditText										addressEdit;
    private EditText										countryEdit;
    EditText												idNumberEdit;
    EditText												nameEdit;
    private EditText										telEdit;
    EditText												idTypeEdit;
    /**
     * Set only when the intent's "moto" extra equals "moto" in any letter case.
     */
    private boolean isMoto															= false;

    /**
     * Built with this activity as its argument.
     */
    private Handler											uiHandler														= new WildPayHandler(this);



    /**
     * Created in loadUserInfo. initComponents calls it on every submit, so loadUserInfo must have
     * run first.
     */
    private t						riskSession;


    /**
     * Parsed from the raw nation resource and sorted in place by name. A position returned by
     * CountryListActivity is read as an index into this sorted order.
     */
    private BundleList										nationList;

    private static final int								REQUEST_COUNTRY_CODE											= 101;

    /**
     * Set from the group id of the nation picked in CountryListActivity; it stays null until a
     * pick arrives.
     */
    private String											countryCode														= null;
    protected String										expireDate;
    protected String										expireMonth;
    private String											orderStatus;
    protected String										expireYear;
    private String											payMode;
    private String											orderName;
    private String											orderIp;
    private String											extraInfo;
    private String											receiverPostcode;
    private String											receiverTel;
    /**
     * The ID type code sent as v_idtype; initParams fills it from the payment callback in check
     * mode "1".
     */
    String													idType															= null;

    TextWatcher												idNumberWatcher;
    TextWatcher												idNameWatcher;

    /**
     * Unmasked name and number kept from the payment callback. They are sent in place of the
     * on-screen text while that text still shows the masked form with '*'.
     */
    private String											idName;
    private String											idNumber;


    @Override
    protected void initViews() {
        setContentView(R.layout.payease_ui_mp_wildpay);

        // A card is required: initParams and loadUserInfo read it without a null check. Without
        // the nation list, the country picker would have nothing to show.
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        if (cardInfo != null) {

            String moto = getIntent().getStringExtra("moto");
            if (!TextUtils.isEmpty(moto) && "moto".equalsIgnoreCase(moto)) {
                isMoto = true;
            }

            logMessage(cardInfo.toString());
            // Only loaded when a card is present, so nationList stays null otherwise.
            nationList = loadNationList(R.raw.national);
            this.sortNations(nationList.getGroups());
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initHeader() {
        // These fields are assigned in initParams; if this ran first they would be null and these
        // calls would throw.
        expireEdit.setOnClickListener(this);
        cvvEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        countryEdit.setOnClickListener(this);
        idTypeEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.peEtCE) {
            showExpireMonthDialog();
        } else if (viewId == R.id.peEtCV) {
            showSafeNumberHelp();
        } else if (viewId == R.id.peBtnSubmit) {
            // Expiry and CVV must be non-blank after trimming before any request is built. Each
            // failure shows its own toast and stops.
            if (TextUtils.isEmpty(expireEdit.getText().toString().trim())) {
                showToast(getString(R.string.card_allow_date));

                return;
            }

            if (TextUtils.isEmpty(cvvEdit.getText().toString().trim())) {
                showToast(getString(R.string.card_safecode_no_empty));

                return;
            }

            cardCvv2 = cvvEdit.getText().toString().trim();
            // A data model that is a substring of "13", such as "1" or "3", hands the built map to
            // the billing form instead of sending it here.
            if ("13".contains(PayConstants.statusListener.getDataModel())){

                HashMap<String, String> params = initComponents();
                Intent intent = new Intent(this, BillingFormActivity.class);
                intent.putExtra("map", params);
                startActivity(intent);
            }else {
                this.initStorage();
            }

        } else if (viewId == R.id.peIdCountry) {
            // The whole nation list travels in the intent, and the picked position comes back in
            // onActivityResult.
            Intent intent = new Intent(this, CountryListActivity.class);
            intent.putExtra("form", nationList);

            this.startActivityForResult(intent, REQUEST_COUNTRY_CODE);
        } else if (viewId == R.id.peIdType) {
            new AlertDialog.Builder(this).setTitle(this.getString(R.string.selece_card_type))
                    .setSingleChoiceItems(PayUtil.getIdTypes(), 0, new WildOptionListener(this))
                    .setCancelable(false).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data is read as a country pick, whatever the request or result
        // code. A missing "position" defaults to 0, the first nation in sorted order.
        if (data != null) {
            int index = data.getIntExtra("position", 0);
            countryCode = nationList.getGroups().get(index).getGroupId();

            countryEdit.setText(nationList.getGroups().get(index).getGroupName());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initStorage() {

        // The request posts the map from initComponents to the backup base URL plus the
        // international pay path. VisaResultParser handles the response body and
        // WildPayResultCallback the outcome.
        RequestData data = new RequestData();
        data.context = context;
        data.params = initComponents();
        data.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.I18N_PAY_PATH);
        data.callback = new VisaResultParser();

        this.startRequest(data, new WildPayResultCallback(this), true);
    }
				

	@SuppressLint("NewApi")
    private HashMap<String, String> initComponents() {
		HashMap<String, String> params = new HashMap<String, String>();

        // Each optional block below needs two things: a service-type flag found by substring in
        // getServiceType, and a matching data model. For service type "8,9" with data model "2",
        // billing ("2456" contains "2") and shipping ("12" contains "2") both fill, while travel
        // needs "3" or "4" and merchant data needs exactly "6".
        OrderInfo order = PayConstants.paymentCallback;
        String flags = order.getServiceType();

        if (flags.contains("8") && "2456".contains(PayConstants.statusListener.getDataModel())){
            // A block is added only when its first field is non-blank. The other fields in that
            // block are copied as they are.
            if (!isBlank(order.getBillStreet())){
                params.put("v_billstreet", order.getBillStreet());
                params.put("v_billcity", order.getBillCity());
                params.put("v_billstate", order.getBillState());
                params.put("v_billpost", order.getBillPost());
                params.put("v_billcountry", order.getBillCountry());
                params.put("v_billphone", order.getBillPhone());
                params.put("v_billemail", order.getBillEmail());
            }
        }

        if (flags.contains("9") && "12".contains(PayConstants.statusListener.getDataModel())){
            if (!isBlank(order.getShipStreet())){
                params.put("v_shipstreet", order.getShipStreet());
                params.put("v_shipcity", order.getShipCity());
                params.put("v_shipstate", order.getShipState());
                params.put("v_shippost", order.getShipPost());
                params.put("v_shipcountry", order.getShipCountry());
                params.put("v_shipphone", order.getShipPhone());
                params.put("v_shipemail", order.getShipEmail());
            }
        }

        if (flags.contains("10") && "34".contains(PayConstants.statusListener.getDataModel())){
            if (!isBlank(order.getTravelType())){
                params.put("v_traveltype", order.getTravelType());
                params.put("v_traveldeparttime", order.getTravelDepartTime());
                params.put("v_travelroute", order.getTravelRoute());
            }
        }

        if (flags.contains("11") && PayConstants.statusListener.getDataModel().equals("6")){
            if (!isBlank(order.getMerData1())){
                params.put("v_merdata1", order.getMerData1());
                params.put("v_merdata2", order.getMerData2());
                params.put("v_merdata3", order.getMerData3());
                params.put("v_merdata4", order.getMerData4());
                params.put("v_merdata5", order.getMerData5());
                params.put("v_merdata6", order.getMerData6());
                params.put("v_merdata7", order.getMerData7());
                params.put("v_merdata8", order.getMerData8());
                params.put("v_merdata9", order.getMerData9());
                params.put("v_merdata10", order.getMerData10());
                params.put("v_merdata11", order.getMerData11());
                params.put("v_merdata12", order.getMerData12());
                params.put("v_merdata13", order.getMerData13());
                params.put("v_merdata14", order.getMerData14());
                params.put("v_merdata15", order.getMerData15());
                params.put("v_merdata16", order.getMerData16());
                params.put("v_merdata17", order.getMerData17());
                params.put("v_merdata18", order.getMerData18());
                params.put("v_merdata19", order.getMerData19());
            }
        }
        

		// These keys are always written after the optional blocks. So v_merdata5 and v_merdata8
		// here replace any values the merchant-data block put in earlier.
		params.put("v_mid", merchantId);
		params.put("v_oid", orderId);
		params.put("v_rcvname", receiverName);
		params.put("v_rcvaddr", "beijingshi");
		params.put("v_rcvpost", receiverPostcode);
		params.put("v_amount", amount);
		params.put("v_ymd", orderDate);
		params.put("v_orderstatus", orderStatus);
		params.put("v_ordername", orderName);
		params.put("v_moneytype", moneyType);
		params.put("v_url", notifyUrl);
		params.put("v_pmode", payMode);
		params.put("v_card_holder", PayConstants.paymentCallback.getIdName());
		// The full, unmasked card number goes out under both v_card_no and v_cardno; only the
		// on-screen field is masked.
		params.put("v_card_no", cardInfo.getCardno());
		// expireMonth and expireYear are not assigned in this class; whatever value they hold when
		// the map is built is sent.
		params.put("v_expire_m", expireMonth);
		params.put("v_expire_y", expireYear);
		params.put("v_card_cvv2", cardCvv2);
		params.put("v_ordip", orderIp);

		params.put("v_cardno", cardInfo.getCardno());
		params.put("v_enctype", "0");


		params.put("v_userref", PayConstants.paymentCallback.getUserRef());
		params.put("v_producttype", PayConstants.paymentCallback.getProductType());
		params.put("v_rcvtel", PayConstants.paymentCallback.getOrdTel());
		params.put("v_idcountry", PayConstants.paymentCallback.getIdCountry());
		params.put("v_idaddress", PayConstants.paymentCallback.getIdAddress());
		params.put("v_merdata5", PayConstants.paymentCallback.getMerData5());
		params.put("v_merdata8", PayConstants.paymentCallback.getMerData8());
		params.put("v_itemquantity", PayConstants.paymentCallback.getItemQuantity());
		params.put("v_itemunitprice", PayConstants.paymentCallback.getItemUnitPrice());
		

        // In check mode "1", type, name and number must each be non-empty in turn. A missing one
        // shows a toast but does not stop the build, and the map is returned without that key and
        // any later ID key.
        String mode = PayConstants.statusListener.getIdCheckMode();
        if (mode.equals("1")) {
            if (!TextUtils.isEmpty(idTypeEdit.getText().toString())) {
                params.put("v_idtype", idType);
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    try {
                        if(isMoto){
                            // Text still containing '*' is the untouched masked prefill, so the
                            // stored unmasked idName is sent; edited text is sent as typed.
                            if (nameEdit.getText().toString() != null && nameEdit.getText().toString().contains("*")) {
                                params.put("v_idname", idName);
                            } else {
                                params.put("v_idname", nameEdit.getText().toString());
                            }
                        }else {
                            if (nameEdit.getText().toString() != null && nameEdit.getText().toString().contains("*")) {
                                params.put("v_idname", idName);
                            } else {
                                params.put("v_idname", nameEdit.getText().toString());
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(idNumberEdit.getText().toString())) {
                        // Same rule as for the name: masked text means the stored idNumber is
                        // sent.
                        if (idNumberEdit.getText().toString() != null && idNumberEdit.getText().toString().contains("*")) {
                            params.put("v_idnumber", idNumber);
                        } else {
                            params.put("v_idnumber", idNumberEdit.getText().toString());
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "参数不能为空", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "参数不能为空", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), "参数不能为空", Toast.LENGTH_SHORT).show();
            }
        }



        // v_session is added only when this call returns t.a_2.THM_OK, with the value from b();
        // otherwise the key is absent.
        if (riskSession.a(getApplicationContext(), "YOUR_ORG_ID", "h.online-metrix.net") == t.a_2.THM_OK) {
            params.put("v_session", riskSession.b());
        }



        PayUtil.log(moneyType + orderDate + amount + orderId + merchantId + notifyUrl);
		// The signature value is taken as-is from PayConstants.cacheKey and is not computed from
		// the logged fields above.
		String md5 = PayConstants.cacheKey;
		params.put("v_md5info", md5);
		return params;
	}

	private void showSafeNumberHelp() {
		// Attaches the secure keyboard popup to the CVV field with the CVV prompt as its title.
		new SecureKeyboardPopup(this, cvvEdit, this.getString(R.string.import_card_safenum));
	}

	private void showExpireMonthDialog() {
		// Opens with no month preselected (-1). CardYearListener, built with this activity,
		// receives the choice.
		new AlertDialog.Builder(this).setTitle(this.getString(R.string.card_allow_month))
				.setSingleChoiceItems(PayUtil.getMonths(), -1, new CardYearListener(this)).show();
	}

	@Override
	protected void initParams() {

        addressEdit = (EditText) findViewCast(R.id.peIdAddress);
        countryEdit = (EditText) findViewCast(R.id.peIdCountry);
        nameEdit = (EditText) findViewCast(R.id.peIdName);
        idNumberEdit = (EditText) findViewCast(R.id.peIdNumber);
        telEdit = (EditText) findViewCast(R.id.peIdTel);
        idTypeEdit = (EditText) findViewCast(R.id.peIdType);

        LinearLayout idTypeLayout = (LinearLayout) findViewById(R.id.peLyType);
        LinearLayout idAddresLayout = (LinearLayout) findViewById(R.id.peLyAddress);
        LinearLayout idCountryLayout = (LinearLayout) findViewById(R.id.peLyCountry);
        LinearLayout idNameLayout = (LinearLayout) findViewById(R.id.peLyName);
        LinearLayout idNumberLayout = (LinearLayout) findViewById(R.id.peLyNumber);
        LinearLayout idTelLayout = (LinearLayout) findViewById(R.id.peLyTel);

        // Address and country rows are hidden in every mode.
        idAddresLayout.setVisibility(View.GONE);
        idCountryLayout.setVisibility(View.GONE);
        String mode = PayConstants.statusListener.getIdCheckMode();
        if (mode.equals("1")) {
            idType = PayConstants.paymentCallback.getIdType();
            idName = PayConstants.paymentCallback.getIdName();
            idNumber = PayConstants.paymentCallback.getIdNumber();
            idTelLayout.setVisibility(View.GONE);
            // Masked prefill happens only when the service type contains "7". Otherwise the ID
            // fields start empty, though idName and idNumber are still kept.
            if (PayConstants.paymentCallback.getServiceType().contains("7")) {

                nameEdit.setText(PayUtil.maskName(PayConstants.paymentCallback.getIdName()));
                idNumberEdit.setText(PayUtil.maskIdNumber(PayConstants.paymentCallback.getIdNumber()));

                String idTypes = PayConstants.paymentCallback.getIdType();
                // ID codes "01" to "05" map to indexes 0 to 4 of PayUtil.getIdTypes(). Any other
                // code leaves the type field empty, which later blocks all ID keys in
                // initComponents.
                if (idTypes.equals("01")) {
                    idTypeEdit.setText(PayUtil.getIdTypes()[0]);
                } else if (idTypes.equals("02")) {
                    idTypeEdit.setText(PayUtil.getIdTypes()[1]);
                } else if (idTypes.equals("03")) {
                    idTypeEdit.setText(PayUtil.getIdTypes()[2]);
                } else if (idTypes.equals("04")) {
                    idTypeEdit.setText(PayUtil.getIdTypes()[3]);
                } else if (idTypes.equals("05")) {
                    idTypeEdit.setText(PayUtil.getIdTypes()[4]);
                }
                addIdWatchers();
            }
        } else {
            // In any mode other than "1", the ID rows are hidden and initComponents adds no ID
            // keys.
            idNumberLayout.setVisibility(View.GONE);
            idTypeLayout.setVisibility(View.GONE);
            idNameLayout.setVisibility(View.GONE);
        }
		
		cardNumberEdit = (EditText) findViewCast(R.id.peEtCN);
        expireEdit = (EditText) findViewCast(R.id.peEtCE);
        cvvEdit = (EditText) findViewCast(R.id.peEtCV);
        submitButton = (Button) findViewCast(R.id.peBtnSubmit);

		if (PayConstants.logEnabled) {
			submitButton.setText(R.string.next_step);
		} else {
			submitButton.setText(this.getString(R.string.tv_send));
		}

		// Must run before the card number is shown and before any submit, since it fills the order
		// fields and creates riskSession.
		loadUserInfo();

		// Dereferences cardInfo, so the activity needs the "cardInfo" extra.
		cardNumberEdit.setText(PayUtil.maskCardNo(cardInfo.getCardno()));
	}

    private void addIdWatchers() {
        idNumberWatcher = new CardNumberLengthWatcher(this);
        idNameWatcher = new ClearOnInputWatcher(this);
        // Each watcher is attached only when there is a stored value to protect, so a field with
        // no prefill gets no watcher.
        if (idName != null && idName.length() > 0) {
            nameEdit.addTextChangedListener(idNameWatcher);
        }
        if (idNumber != null && idNumber.length() > 0) {
            idNumberEdit.addTextChangedListener(idNumberWatcher);
        }
    }

	private void loadUserInfo() {
		// With no payment callback, only the merchant and order ids are set from the session token
		// values; the other order fields stay null and are sent as null.
		if (PayConstants.paymentCallback == null) {
			merchantId = PayConstants.sessionTokenValue;
			orderId = PayConstants.sessionTokenSecret;
		} else {
			merchantId = PayConstants.paymentCallback.getMid();
			orderId = PayConstants.paymentCallback.getOid();
			receiverName = PayConstants.paymentCallback.getRcvName();
			orderDate = PayConstants.paymentCallback.getOrderDate();
			extraInfo = PayConstants.paymentCallback.getExtraInfo();
			orderStatus = PayConstants.paymentCallback.getOrderStatus();
			orderName = PayConstants.paymentCallback.getMerName();
			moneyType = PayConstants.paymentCallback.getMoneyType();
			amount = PayConstants.paymentCallback.getAmount();
			receiverPostcode = PayConstants.paymentCallback.getReceiverPostcode();
			notifyUrl = PayConstants.paymentCallback.getCskGotoUrl();
			receiverTel = PayConstants.paymentCallback.getOrdTel();
		}
		// Pay mode comes from the card rather than the order.
		payMode = cardInfo.getPmode();
		orderIp = "203.0.113.66";
		riskSession = new t();
	}

    @SuppressLint("NewApi")
    private boolean isBlank(String value){
        // Treats null and zero length as blank. A string of spaces counts as not blank.
        if (value == null || value.isEmpty() || value.length() == 0) {
            return true;
        }else {
            return false;
        }
    }

    private BundleList loadNationList(int id) {
        // The resource must hold a JSON object with a "nation" array. Each entry has "country",
        // "code" and an optional "branch" array of code/province pairs.
        InputStream in = getApplicationContext().getResources().openRawResource(id);
        String nationJson = StreamUtil.readAll(in);

        BundleList fixed = new BundleList();

        try {
            JSONArray json = new JSONObject(nationJson).getJSONArray("nation");

            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);

                ItemBundle group = new ItemBundle();
                // A null or missing key leaves that property unset rather than failing the parse.
                if (!obj.isNull("country"))
                    group.setGroupName(obj.getString("country"));
                if (!obj.isNull("code"))
                    group.setGroupId(obj.getString("code"));
                if (!obj.isNull("branch")) {
                    JSONArray child = obj.getJSONArray("branch");

                    for (int j = 0; j < child.length(); j++) {
                        StringPairFlag item = new StringPairFlag();
                        JSONObject temp = child.getJSONObject(j);
                        if (!temp.isNull("code"))
                            item.setFirst(temp.getString("code"));
                        if (!temp.isNull("province"))
                            item.setSecond(temp.getString("province"));

                        group.addItem(item);
                    }
                }

                fixed.addGroup(group);
            }

        } catch (JSONException e) {
            // On a parse error the groups added so far are kept, so the caller may get a partial
            // list rather than an exception.
            e.printStackTrace();
        }

        return fixed;
    }

    /**
     * Exchange sort in place, taking quadratic time: each later item not greater than item i is
     * swapped into slot i. For Peru, Chad, India: i=0 swaps Peru with Chad and keeps Chad before
     * India; i=1 swaps Peru and India, giving Chad, India, Peru. Every group needs a non-null
     * name, or isNameLess throws.
     */
    private void sortNations(List<ItemBundle> list) {

        for (int i = 0; i < list.size() - 1; i++) {

            for (int j = i + 1; j < list.size(); j++) {
                if (!isNameLess(list.get(i).getGroupName(), list.get(j).getGroupName())) {
                    ItemBundle b = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, b);
                }
            }
        }
    }

    /**
     * Compares char by char on UTF-16 code units, not by locale. It returns false when the names
     * are equal; a proper prefix counts as less, e.g. "Ind" before "India". Both names must be
     * non-null.
     */
    private boolean isNameLess(String first, String second) {
        // Limits the scan to the shorter name so charAt stays in range for both strings.
        int len = first.length() < second.length() ? first.length() : second.length();

        for (int i = 0; i < len; i++) {
            char a = first.charAt(i);
            char b = second.charAt(i);
            if (a > b)
                return false;
            if (a < b)
                return true;
        }
        return first.length() < second.length();
    }
}
