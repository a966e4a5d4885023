/*
 * Collects a billing address, phone and email for a card payment and posts them together with the
 * order fields passed in by the launching intent. initViews parses a raw JSON resource into
 * country groups, each with optional province entries, and CountryDataThread sorts the groups by
 * name off the main thread. ReadyHandler then sets dataLoaded and fills the default country label,
 * and until that happens any click only shows a "waiting" toast. The country and province pickers
 * report back through onActivityResult, told apart by result codes 102 and 101. On submit the
 * fields are checked in order, merged into formData and sent, and BillingResponseCallback handles
 * the reply.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.util.StreamUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmebex.mp.lib.message.BundleList;
import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.lib.message.StringPairFlag;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.pay.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingFormActivity extends PayBaseActivity {

	private EditText provinceInput;
	private EditText postInput;
	private EditText cityInput;
	private EditText emailInput;
	private EditText streetInput;
	private EditText telInput;
	private TextView provinceText;
	/**
	 * Package-visible so ReadyHandler can write the default country name once sorting ends.
	 */
	TextView countryText;
	private ImageView provinceArrow;
	private Button submitButton;
	private Context activityContext;
	/**
	 * Order fields received under the "map" extra; initComponents adds the billing entries into
	 * this same map before it is posted.
	 */
	private HashMap<String,String> formData;
	/**
	 * Province code from the province picker; reset to "" when the country changes, in which case
	 * the typed province is sent instead.
	 */
	private String selectedState;
	/**
	 * Code of the country picked in the country list; stays null until a pick, and initComponents
	 * then falls back to the group at provinceIndex.
	 */
	private String countryCode;
	/**
	 * Parsed country groups, sorted in place by CountryDataThread, so indexes into them are
	 * meaningful only after dataLoaded is true.
	 */
	BundleList nations;
	/**
	 * Index of the current country in the sorted list, also passed to the province picker; starts
	 * at 234 and is replaced by each country pick.
	 */
	int provinceIndex=234;
	/**
	 * Set on the main thread by ReadyHandler once sorting is done; gates onClick.
	 */
	boolean dataLoaded=false;
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there and may touch views.
	 */
	Handler readyHandler= new ReadyHandler(this);

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		// Before sorting finishes an index could point at a different country, so clicks are
		// refused.
		if (dataLoaded) {
			int id = view.getId();
			if (id == R.id.fk_province_tv) {
				// The province picker gets the whole list plus the current country index and shows
				// only that country's provinces.
				Intent intent= new Intent(activityContext,ProvinceListActivity.class);
				intent.putExtra("form", nations);
				intent.putExtra("position", provinceIndex);
		        startActivityForResult(intent, 101);
			} else if (id == R.id.fk_country_tv) {
				// Both pickers use request code 101; onActivityResult tells them apart by the
				// result code each list sets.
				Intent nationIntent= new Intent(activityContext,CountryListActivity.class);
	            nationIntent.putExtra("form", nations);
	            startActivityForResult(nationIntent, 101);
			} else if (id == R.id.peBtnSubmit) {
				//验证数据合法性
				if(countryText.getText().toString()!=null&&countryText.getText().toString().length()>0){
					// Either the picked province label or the typed province satisfies this check,
					// because only one of the two is shown for a given country.
					if((provinceText.getText().toString()!=null&&provinceText.getText().toString().length()>0)||(provinceInput.getText().toString()!=null&&provinceInput.getText().toString().length()>0)){
						if(cityInput.getText().toString()!=null&&cityInput.getText().toString().length()>0){
							if(streetInput.getText().toString()!=null&&streetInput.getText().toString().length()>0){
								if(postInput.getText().toString()!=null&&postInput.getText().toString().length()>0){
									if(telInput.getText().toString()!=null&&telInput.getText().toString().length()>0){
										if(emailInput.getText().toString()!=null&&emailInput.getText().toString().length()>0){
											String country=countryText.getText().toString();
											String par = null;
											if(country!=null){
												// The postal pattern depends on the shown country
												// name: the US accepts "12345" or "12345-6789",
												// Canada needs letter-digit-letter, one space,
												// digit-letter-digit such as "K1A 0B6", and other
												// countries accept 1 to 10 letters or digits, so
												// "SW1A 1AA" fails there because of its space.
												if(country.equals("United States of America")){
													par="^((\\d{5}-\\d{4})|(\\d{5}))$";
												}else if(country.equals("Canada")){
													par="^[A-Z]\\d[A-Z]\\s\\d[A-Z]\\d$";
												}else{
													par="^[a-zA-Z0-9]{1,10}$";
												}
											}
											String postString= postInput.getText().toString();
											String email=emailInput.getText().toString();
											Boolean b=Pattern.matches(par, postString);
											Boolean post=Pattern.matches("^[A-Za-z0-9._%-]+@[A-Za-z0-9.-]+\\.[a-zA-Z]{2,4}$", email);
											if(b&&post){
												// Only a passing postal code and email lead to the
												// request; either failure gives the same generic
												// toast.
												initStorage();
											}else{
												Toast.makeText(activityContext, "please input the right message", Toast.LENGTH_SHORT).show();
											}
										}else{
											Toast.makeText(activityContext, "Email should not be empty", Toast.LENGTH_SHORT).show();
										}
									}else{
										Toast.makeText(activityContext, "Telephone should not be empty", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(activityContext, "Post should not be empty", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(activityContext, "Street should not be empty", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(activityContext, "City should not be empty", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(activityContext, "Province should not be empty", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activityContext, "Country should not be empty", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(activityContext, "waiting", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code set by the list activities: 101 from a province pick, 102
		// from a country pick; a cancelled picker returns RESULT_CANCELED (0), matches no case and
		// leaves the form unchanged.
		switch (resultCode) {

		case 101:
			// The pair carries the province code first and its display name second; the code is
			// what gets sent as the state.
			StringPairFlag province = (StringPairFlag) (data.getSerializableExtra("province"));
		        Log.e("", province.getSecond()+"===s");
	        provinceText.setText(province.getSecond());
	        selectedState= province.getFirst();
			break;
		case 102:
			int index = data.getIntExtra("position", 0);
			// Picking a different country clears any province chosen or typed for the old one;
			// picking the same country again keeps it.
			if(provinceIndex!=index){
				provinceInput.setText("");
				provinceText.setText("");
				selectedState="";
			}
			provinceIndex= index;
			// Countries without province entries get a free-text field, others get the tappable
			// label that opens the province picker.
			if(nations.getGroups().get(provinceIndex).getItems()==null||nations.getGroups().get(provinceIndex).getItems().size()==0){
				provinceArrow.setVisibility(View.GONE);
				provinceText.setVisibility(View.GONE);
				provinceInput.setVisibility(View.VISIBLE);
			}else{
				provinceArrow.setVisibility(View.VISIBLE);
				provinceInput.setVisibility(View.GONE);
				provinceText.setVisibility(View.VISIBLE);
			}
			countryCode= nations.getGroups().get(provinceIndex).getGroupId();
	        countryText.setText(nations.getGroups().get(provinceIndex).getGroupName());
			break;
		}
	}

	private void initStorage(){
		// Packs the billing map, the endpoint built from PayConstants and a VisaResultParser into
		// a RequestData, then hands it to startRequest with BillingResponseCallback for the reply.
		RequestData rd = new RequestData();
		rd.context = context;
		rd.params = initComponents();
		rd.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.I18N_PAY_PATH);
		rd.callback = new VisaResultParser();
		startRequest(rd, new BillingResponseCallback(this), false);
	}
	
	@SuppressLint("NewApi")
	private  HashMap<String,String> initComponents(){
			try{
				formData.put("v_billstreet", streetInput.getText().toString());
				formData.put("v_billcity", cityInput.getText().toString());
				// A picked province code wins over typed text; after a country change
				// selectedState is "", so the typed field is used.
				if(selectedState!=null&&!selectedState.isEmpty()&&selectedState.length()>0){
					formData.put("v_billstate", selectedState);
				}else{
					formData.put("v_billstate", provinceInput.getText().toString());
				}
				formData.put("v_billpost",postInput.getText().toString());
				// If the country list was never opened, countryCode is null and the code of the
				// default group at provinceIndex is sent.
				formData.put("v_billcountry", countryCode!=null?countryCode:nations.getGroups().get(provinceIndex).getGroupId());
				formData.put("v_billphone", telInput.getText().toString());
				formData.put("v_billemail", emailInput.getText().toString());
			}catch(Exception e){
				e.printStackTrace();
			}
			return formData;
	}
	
	@Override
	protected void initParams() {
		provinceInput=(EditText) this.findViewById(R.id.fk_province);
		provinceText=(TextView) this.findViewById(R.id.fk_province_tv);
		countryText=(TextView) this.findViewById(R.id.fk_country_tv);
		provinceArrow=(ImageView) this.findViewById(R.id.province_img);
		submitButton=(Button) this.findViewById(R.id.peBtnSubmit);
		postInput=(EditText) this.findViewById(R.id.fk_post);
		emailInput = (EditText) this.findViewById(R.id.fk_email);
		cityInput = (EditText) this.findViewById(R.id.fk_city);
		streetInput= (EditText) this.findViewById(R.id.fk_street);
		telInput= (EditText) this.findViewById(R.id.pfk_tel);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.fkpay_ui);
		activityContext = this;
		Intent intent = getIntent();
		// Unchecked cast of the map extra; initComponents writes into whatever map arrives here.
		formData=(HashMap<String,String>) intent.getSerializableExtra("map");
		// Parsing runs on the main thread; only the sort moves to the worker thread.
		nations= loadNations(R.raw.national);
		new CountryDataThread(this).start();
	}

	/**
	 * Exchange sort: for each slot i, every later name not ordered after it is swapped in, so slot
	 * i ends with the smallest remaining name; 200 groups cost 19,900 comparisons.
	 */
	void sortByName(List<ItemBundle> list){
		for(int i=0;i<list.size()-1;i++){
			for(int j=i+1;j<list.size();j++){
				if(!isBefore(list.get(i).getGroupName(),list.get(j).getGroupName())){
					ItemBundle i1= list.get(i);
					list.set(i, list.get(j));
					list.set(j, i1);
				}
			}
		}
	}
	/**
	 * Compares char codes over the shared prefix, so capitals sort before lower case. If one name
	 * is a proper prefix of the other, the shorter comes first: "Niger" before "Nigeria".
	 */
	private boolean isBefore(String s1, String s2) {
		boolean result=false;
		int index1=s1.length();
		int index2= s2.length();
		// Characters are compared only up to the shorter length; past that, length decides.
		int index= index1<index2?index1:index2;
		for(int i=0;i<index;i++){
			char c1=s1.charAt(i);
			char c2=s2.charAt(i);
			if(c1>c2){
				return false;
			}
			if(c1<c2){
				return true;
			}
		}
		// Equal names fall through to false, so sortByName swaps them; the list still ends up
		// ordered.
		return index1<index2;
	}
	
	@Override
	protected void initListeners() {
	}

	@Override
	protected void initHeader() {
		// The province and country labels open the pickers, and the submit button runs validation.
		provinceText.setOnClickListener(this);
		countryText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	private BundleList loadNations(int mId) {
		BundleList nations2 = new BundleList();
		// The resource must hold an object with a "nation" array; each entry may have "country",
		// "code" and a "branch" array of objects with "code" and "province", and a missing or null
		// key leaves that field unset.
		String nationStr = StreamUtil.readAll(getApplicationContext().getResources().openRawResource(mId));
		try {
			JSONObject nationObject = new JSONObject(nationStr);
			JSONArray nationarray = nationObject.getJSONArray("nation");
			for (int i = 0; i < nationarray.length(); i++) {
				JSONObject nation = nationarray.getJSONObject(i);
				ItemBundle group = new ItemBundle();
				if (!nation.isNull("country")) {
					group.setGroupName(nation.getString("country"));
				}
				if (!nation.isNull("code")) {
					group.setGroupId(nation.getString("code"));
				}
				if (!nation.isNull("branch")) {
					JSONArray branchArray = nation.getJSONArray("branch");
					for (int j = 0; j < branchArray.length(); j++) {
						StringPairFlag item = new StringPairFlag();
						JSONObject branch = branchArray.getJSONObject(j);
						if (!branch.isNull("code")) {
							item.setFirst(branch.getString("code"));
						}
						if (!branch.isNull("province")) {
							item.setSecond(branch.getString("province"));
						}
						group.addItem(item);
					}
				}
				nations2.addGroup(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nations2;
	}
}
