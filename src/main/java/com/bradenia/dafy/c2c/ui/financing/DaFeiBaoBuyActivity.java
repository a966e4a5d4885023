/*
 * Runs the purchase screen for one product. It reads the product id and name from the launching
 * intent and fills the card, term, rate and minimum-amount views from app.daFeiBaoBuy and
 * AppConstants. It checks the typed amount and, once the user confirms, shows a dialog whose
 * buttons are handled by DialogConfirmListener and DialogDismissListener. Server calls go through
 * HttpHelper with request codes "004" for screen data, "005" to submit the purchase, "035" for the
 * payment result and "0X0001" for user data, each answered by a callback holding this activity.
 * Title actions stay off through titleBar.active until purchase data is present. preparePayParams
 * must run before startPay, since checkPayParams rejects an empty merchantId and nothing else sets
 * payAmount.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.UserBean;
import com.bradenia.dafy.c2c.bean.server.MobReqParRequest;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.ui.myself.MyBankCardActivity;
import com.bradenia.dafy.c2c.ui.protocol.InvestmentProtocolActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;
import com.welmebex.mp.lib.payflow.PaymentManager;
import com.welmebex.mp.lib.util.UiUtil;

import java.io.InputStream;
import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * @ClassName: DaFeiBaoBuyActivity
 * @Description: 达飞宝购买
 */
public class DaFeiBaoBuyActivity extends BaseActivity implements View.OnClickListener {
	/** 银行卡logo */
	private ImageView bankIcon;

	/** 银行卡的类型(如招行，建行,其中包含银行卡尾号) */
	private TextView bankNameText;

	/** 定存宝期限 */
	private TextView termText;

	/** 定存宝期限 单位 */
	private TextView termUnitText;

	/** 年化收益率 */
	private TextView yearRateText;

	/** 最低起投金额 */
	private TextView minBuyMoneyText;

	/** 输入购买金额的输入框 */
	private EditText buyMoneyEdit;

	/** 选择银行卡布局 */
	private LinearLayout selectBankLayout;

	/** 确认购买按钮 */
	Button commitBuyButton;

	/** 是否同意并接受协议checkbox */
	private CheckBox agreeProtocolCheckBox;

	/** 阅读协议1 */
	private TextView protocolOneText;

	/** 阅读协议2 */
	private TextView protocolTwoText;

	/** 请求购买时调用接口中的参数 */
	MobReqParRequest buyRequest;

	/** 产品ID */
	private String productId;

	String payResultCode;

	String payResultMessage;

	String payApplyNo;

	/** 支付结果查询用的申请ID */
	String pendingProductId;

	/** 输入的购买金额 */
	private String buyMoney;

	public String productName;

	String payFlag = "0";

	private TextView dialogMoneyText;

	private TextView dialogBankText;

	private LayoutInflater inflater;

	private View payMsgView;

	/**
	 * Parsed from buyMoney on each commit click and checked by checkAmount before the confirm
	 * dialog opens.
	 */
	private BigDecimal buyAmount;

	/**
	 * Null when loadBankIcon failed, which leaves the icon with no background.
	 */
	private BitmapDrawable bankIconDrawable;

	private ImageView clearMoneyButton;

	/** 起投金额与最高金额相同时购买金额固定 */
	private boolean fixedAmount;

	private PasswordDialog passwordDialog;

	/** 订单号输入框 */
	EditText orderNoEdit;

	/** 商户号 */
	String merchantId;

	/** 订单号 */
	String orderId;

	/** 支付金额 */
	String payAmount;

	/** 商户加密密钥 */
	String merchantKey;

	/**
	 * Created on the first startPay call and reused on later calls.
	 */
	PaymentManager payClient;

	/**
	 * Handed to the PaymentManager constructor in startPay.
	 */
	Handler payHandler = new PayTypeHandler(this);

	String signKey;

	/**
	 * Binds views and reads the intent extras, then computes fixedAmount before calling
	 * registerListeners, because registerListeners reads fixedAmount to pick the label and to lock
	 * the amount field.
	 */
	@Override
	protected void initView2() {
		// 层次化构建
		setContentView(R.layout.activity_financing_dafeibao_buy);
		setTitle("购买");
		// Title actions start off; registerListeners turns them on only once user and purchase
		// data are present.
		setTitleActionEnabled(false);


		merchantKey = "test";

		signKey = "test" + "test";




		bankIcon = (ImageView) findViewById(R.id.df_financing_dafeibao_buy_bankicon);
		clearMoneyButton = (ImageView) findViewById(R.id.df_financing_dafeibao_buyMoneyClear);
		bankNameText = (TextView) findViewById(R.id.df_myself_myBankCard_bankName);
		minBuyMoneyText = (TextView) findViewById(R.id.df_financing_dafeibao_minBuyMoney);
		buyMoneyEdit = (EditText) findViewById(R.id.df_financing_dafeibao_buyMoney);
		orderNoEdit = (EditText) findViewById(R.id.ed_df_shouxinyi);
		selectBankLayout = (LinearLayout) findViewById(R.id.df_ll_financing_dingCunBao_buy_selectBank);
		// The bank-selection row is hidden when the inherited state is "2".
		if(state.equals("2")) selectBankLayout.setVisibility(View.GONE);
		commitBuyButton = (Button) findViewById(R.id.df_btn_financing_dingCunBao_buy_commitBuy);
		agreeProtocolCheckBox = (CheckBox) findViewById(R.id.df_cb_agree_protocol);
		protocolOneText = (TextView) findViewById(R.id.df_tv_read_protocol_No1);
		protocolTwoText = (TextView) findViewById(R.id.df_tv_read_protocol_No2);
		// Both protocol links start hidden; registerListeners shows each one only when its title
		// is non-empty.
		protocolOneText.setVisibility(View.GONE);
		protocolTwoText.setVisibility(View.GONE);
		termText = (TextView) findViewById(R.id.df_et_financing_dingCunBao_buy_term);
		termUnitText = (TextView) findViewById(R.id.df_et_financing_dingCunBao_buy_term_unit);
		yearRateText = (TextView) findViewById(R.id.df_et_financing_dingCunBao_buy_yearRate);

		// 接收产品ID
		productId = getIntent().getStringExtra("productId");

		// 接收产品详情传递过来的定存宝全称
		productName = getIntent().getStringExtra("productName");
		// 起投金额与最高金额相同时购买金额固定
		fixedAmount = AppConstants.minBuyAmount == AppConstants.maxBuyAmount;

		// 创建请求购买的参数
		buyRequest = new MobReqParRequest();
		// Called here so the screen fills at once when app.daFeiBaoBuy is already cached;
		// otherwise it returns without changing anything.
		registerListeners();
	}

	@Override
	protected void loadData() {
		// Fetches the screen data from the server with request code 004.
		requestBuyInfo();
	}

	@Override
	protected void registerListeners() {
		// Without app, user or purchase data, nothing is filled and title clicks stay blocked by
		// shouldBlockClick.
		if(app==null||userBean == null||app.daFeiBaoBuy == null) return;
		//自定义标题控件可以使用
		setTitleActionEnabled(true);
		// For example, with minBuyAmount 1000 the label shows 1000 formatted by Utils.formatMoney,
		// followed by 元. The prefix depends on whether the amount is fixed.
		String minbuy = (fixedAmount ? "投资金额：":"起投金额：") + Utils.formatMoney(AppConstants.minBuyAmount) +"元";
		minBuyMoneyText.setText(minbuy);

		// State "4" means no card. The icon is hidden and the name shows the unbound text, and
		// term, rate, the fixed amount and the protocol links are also left unfilled, because they
		// sit in the else branch.
		if(state.equals("4")){
			bankIcon.setBackgroundDrawable(null);
			bankIcon.setVisibility(View.GONE);
			bankNameText.setText("未绑定银行卡");
		}else{
			bankIcon.setVisibility(View.VISIBLE);
		//bankLogo
		String logo = AppConstants.bankIconMap.get(app.daFeiBaoBuy.getBankName());
		bankIconDrawable = loadBankIcon(logo);
		bankIcon.setBackgroundDrawable(bankIconDrawable);
		//bankName
		String bankName = app.daFeiBaoBuy.getBankName()+"("+app.daFeiBaoBuy.getBankCardLast4()+")";
		bankNameText.setText(bankName);

		termText.setText(app.daFeiBaoBuy.getTerm());
		termUnitText.setText(app.daFeiBaoBuy.getTermUnit());
		yearRateText.setText(app.daFeiBaoBuy.getMinRate()+"%");


		if(fixedAmount){
			String minbuyStr = Utils.formatMoney(AppConstants.minBuyAmount);
			if (!TextUtils.isEmpty(minbuyStr)) {
				// Commas are stripped so the text parses as a BigDecimal later; for example
				// "10,000" becomes "10000". Disabling both editing and focus keeps the amount
				// fixed.
				buyMoneyEdit.setText(minbuyStr.replace(",", ""));
				buyMoneyEdit.setEnabled(false);
				buyMoneyEdit.setFocusable(false);
			}
		}
		// The "null+0" pattern is removed first, so a title made only of it counts as empty and
		// its link stays hidden.
		String s = app.daFeiBaoBuy.getBuyAgreementTitle().replace("null+0", "");
		String t = app.daFeiBaoBuy.getMoneyAgreementTitle();
		// i numbers only the visible links, so if just the second title is present it is labelled
		// 1.
		int i = 0;
		// 协议名
		if (!TextUtils.isEmpty(s)) {
			protocolOneText.setVisibility(View.VISIBLE);
			// Only the text before the first '+' is shown; "Terms+x" displays as "1.Terms".
			protocolOneText.setText((++i) + "." + s.split("\\+")[0].trim());
		}
		if (!TextUtils.isEmpty(t)) {
			protocolTwoText.setVisibility(View.VISIBLE);
			protocolTwoText.setText((++i) + "." + t.split("\\+")[0].trim());
		}
		}
	}

	@Override
	protected void refreshData() {
		// Wires the click handlers. The money watcher on the amount field is added only when the
		// amount can be edited.
		selectBankLayout.setOnClickListener(this);
		commitBuyButton.setOnClickListener(this);
		agreeProtocolCheckBox.setOnClickListener(this);
		protocolOneText.setOnClickListener(this);
		protocolTwoText.setOnClickListener(this);
		clearMoneyButton.setOnClickListener(this);
		if(!fixedAmount) {
			buyMoneyEdit.addTextChangedListener(new EditTextWatcher(buyMoneyEdit, clearMoneyButton, InputType.MONEY));
		}
		// AmountTextWatcher watches the order-number field, which checkPayParams later reads as
		// orderId.
		orderNoEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.df_tv_read_protocol_No1:// 阅读产品描述与协议
			// Ignored until purchase data has arrived and titleBar.active is set.
			if(shouldBlockClick()) return;
			String moneytag = buyMoneyEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(moneytag)) {
				BigDecimal moneyt = new BigDecimal(moneytag);
				if(!checkAmount(moneyt)){
					commitBuyButton.setEnabled(true);
					return;
				}
				// The protocol viewer gets the product id, the checked amount, type "0" for the
				// first link or "1" for the second, and the title text before '+'.
				Intent intent = new Intent(DaFeiBaoBuyActivity.this, InvestmentProtocolActivity.class);
				// 传购买数量
				intent.putExtra("productId",productId);
				intent.putExtra("amount",""+moneyt);
				intent.putExtra("type","0");
				intent.putExtra("title",""+app.daFeiBaoBuy.getBuyAgreementTitle().split("\\+")[0]);
				startActivity(intent);
			} else {
				ViewUtils.shakeInvalidView(context , buyMoneyEdit, "请输入购买金额！");
			}


			break;
		case R.id.df_tv_read_protocol_No2:// 阅读产品描述与协议
			if(shouldBlockClick()) return;
			String moneytag2 = buyMoneyEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(moneytag2)) {
				BigDecimal moneyt = new BigDecimal(moneytag2);
				if(!checkAmount(moneyt)){
					commitBuyButton.setEnabled(true);
					return;
				}
				Intent intent = new Intent(DaFeiBaoBuyActivity.this, InvestmentProtocolActivity.class);
				// 传购买数量
				intent.putExtra("productId",productId);
				intent.putExtra("amount",""+moneyt);
				intent.putExtra("type","1");
				intent.putExtra("title",""+app.daFeiBaoBuy.getMoneyAgreementTitle().split("\\+")[0]);
				startActivity(intent);
			} else {
				ViewUtils.shakeInvalidView(context , buyMoneyEdit, "请输入购买金额！");
			}


			break;
		// There is no card list to open when state is "4".
		case R.id.df_ll_financing_dingCunBao_buy_selectBank:// 进入查看银行列表界面
			if(state.equals("4"))return;
			openActivity(MyBankCardActivity.class);
			break;
		case R.id.df_btn_financing_dingCunBao_buy_commitBuy:// 确认购买(点击确认购买按钮弹出购买确认对话框)
			logMessage("点击--付款");
			// Disabled at once so a double tap cannot open two dialogs. Each validation failure
			// below turns it back on.
			commitBuyButton.setEnabled(false);

			buyMoney = buyMoneyEdit.getText().toString().trim();
			if (TextUtils.isEmpty(buyMoney)) {
				ViewUtils.shakeInvalidView(context , buyMoneyEdit, "请输入购买金额！");
				commitBuyButton.setEnabled(true);
				return;
			}
			buyAmount = new BigDecimal(buyMoney);
			if(!checkAmount(buyAmount)){
				commitBuyButton.setEnabled(true);
				return;
			}
			if (!agreeProtocolCheckBox.isChecked()) {
				ViewUtils.shakeInvalidView(context , agreeProtocolCheckBox, "请先阅读和接受协议！");
				commitBuyButton.setEnabled(true);
				return;
			}
			// The amount is stored on buyRequest, where submitBuy and preparePayParams read it
			// later.
			buyRequest.setAmount(new BigDecimal(buyMoney));
			showPayConfirmDialog();

			break;
		default:
			break;
		}
	}
	@SuppressLint("InflateParams")
	final void showPayConfirmDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		if(app==null||app.daFeiBaoBuy==null) {
			commitBuyButton.setEnabled(true);
			return;
		}
			String LT_bankNo = app.daFeiBaoBuy.getBankCardLast4();
		String bankN = app.daFeiBaoBuy.getBankName();
			if (buyMoney == null && LT_bankNo == null) return;

			String messStr = new StringBuilder().append(Utils.formatMoneyString(buyMoney)).append(" 元").toString();
			String bankStr ="使用"+bankN+"(尾号"+LT_bankNo+")付款";
			// The body view is inflated fresh on every call, so the dialog text fields always
			// point at the current dialog.
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			payMsgView = inflater.inflate(R.layout.dialog_pay_msg, null);
			dialogMoneyText = (TextView)payMsgView.findViewById(R.id.dialog_body_money);
			dialogBankText = (TextView)payMsgView.findViewById(R.id.dialog_body_hank);
			dialogMoneyText.setText(messStr);
			dialogBankText.setText(bankStr);
			// Unless state ends with "1", the card line is replaced by the quick-payment question.
			if(!state.endsWith("1")){
				dialogBankText.setText("使用快捷支付方式付款?");
			}
			// 购买确认对话框
			alertDialog =new MessageDialog(context).setTitleText("确认购买")
					.setBodyView(payMsgView)
					.setCancelButton("取消", new DialogDismissListener(this))
					.setConfirmButton("确定", new DialogConfirmListener(this));
			alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Returns true only when every check passes; each failure shakes the amount field with a
	 * message. In the AppConstants branch the amount must be at least minBuyAmount, at most
	 * maxBuyAmount (0 means no upper limit) and a multiple of 100. With min 1000 and max 50000,
	 * 1500 fails the multiple check and 2000 passes.
	 */
	private boolean checkAmount(BigDecimal temp) {
		boolean res = false;
		if(temp==null){
			ViewUtils.shakeInvalidView(context, buyMoneyEdit, "请输入购买金额！");
		}else {
			// The check works on a double, so 2000.50 % 100 gives 0.5 and is rejected.
			double tp = temp.doubleValue();
			if(productName.contains("TEST")&&"YOUR_MERCHANT_ID".equals("YOUR_TEST_MERCHANT_ID")){
				if(tp<0.01){
					ViewUtils.shakeInvalidView(context, buyMoneyEdit, "购买金额不能小于"+Utils.formatMoneyString("1")+"分！");
				}else if(tp>0.03&&AppConstants.maxBuyAmount!=0){
					ViewUtils.shakeInvalidView(context, buyMoneyEdit, "购买金额不能大于"+Utils.formatMoneyString("3")+" 分！");
				}else {
					res = true;
				}
			}else{
				if (tp < AppConstants.minBuyAmount) {
					ViewUtils.shakeInvalidView(context, buyMoneyEdit, "购买金额不能小于" + Utils.formatMoney(AppConstants.minBuyAmount) + "元！");
				} else if (tp > AppConstants.maxBuyAmount&&AppConstants.maxBuyAmount != 0) {
					ViewUtils.shakeInvalidView(context, buyMoneyEdit, "购买金额不能大于" + Utils.formatMoney(AppConstants.maxBuyAmount) + " 元！");
				} else if (tp % 100 != 0) {
					ViewUtils.shakeInvalidView(context, buyMoneyEdit, "购买金额必须是100的整数倍数！");
				} else {
					res = true;
				}
			}
		}
		return res;
	}

	/** 标题栏控件是否可用（购买数据到达前不可用） */
	private void setTitleActionEnabled(boolean enabled) {
		titleBar.active = enabled;
	}

	/** 购买数据未到达时屏蔽点击 */
	private boolean shouldBlockClick() {
		return !titleBar.active;
	}

	/**
	 * @Description: 发送请求获取购买界面数据
	 */
	private void requestBuyInfo() {
		// Sends the product id, customer and login credentials. The last BuyInfoCallback argument
		// says whether purchase data is already cached.
		logMessage("购买达飞宝界面数据请求");
		ParamMap map = new ParamMap();
		map.put("productId", productId);
		map.put("customerId", customerId);
		map.put("userName", C2cApp.getUserName());
		map.put("verificationCode", C2cApp.getVerificationCode());
		HttpHelper.post (map,"004",
				new BuyInfoCallback(this,this,true,app.daFeiBaoBuy!=null));
	}

	/**
	 * @Description: 根据文件名读取银行图标
	 */
	private BitmapDrawable loadBankIcon(String filename) {
		// Any exception, such as a missing asset or a null name, returns null when it happens
		// before the drawable is built.
		InputStream input = null;
		BitmapDrawable drawableBitmap = null;
		try {
			input = getAssets().open(filename);
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			drawableBitmap = new BitmapDrawable(getResources(), bitmap);
			input.close();
		} catch (Exception e) {
			// 读取失败时返回已得到的结果
		}
		return drawableBitmap;
	}

	/**
	 * @Description: 购买第二步骤发送请求
	 */
	final void submitBuy() {
		// Sends no request only when both the card number and customerId are null.
		String cardNo = buyRequest.getBankCardNo();
		if (cardNo == null && customerId == null) return;

		ParamMap map = new ParamMap();
		map.put("bankCardNo", cardNo);
		map.put("productId", productId);
		// Sends the amount stored on buyRequest at commit time.
		map.put("amount", buyRequest.getAmount().toString());
		map.put("customerId", C2cApp.getCustomerId());
		map.put("userName",  C2cApp.getUserName());
		map.put("verificationCode",C2cApp.getVerificationCode());
		HttpHelper.post (map,"005",
				new DaFeiBaoBuyCallback(this,this,false,false));
		
	}

	/**
	 * @Description: 用户数据请求
	 */
	void requestUserBean(final long customerId, final String khm, final String tag) {
		// The customerId parameter shadows the inherited field, so the value passed in is what
		// gets sent. tag is passed on to DaFeiBaoQueryCallback.
		logMessage("3、请求获取UserBean数据");
		ParamMap map = new ParamMap();
		map.put("customerId", customerId);
		HttpHelper.sendPost(map,"0X0001",
				new DaFeiBaoQueryCallback(this,customerId,tag));
	}

	/**
	 * @Description: 接受用户数据响应
	 */
	void handleUserBeanResponse(final JSONObject t, final long customerId,final String tag) {
		// Acts only on CODE "000". DATA is decrypted with Base64DesCodec and then decoded by
		// CodecUtils, and any exception there ends the method without saving anything.
		logMessage("onSuccess response = " + t);
		// UserBean用户数据
		String code = t.optString("CODE");
		logMessage("连接成功 code=" + code);
		if (code.equals("000")) {
			String res = t.optString("DATA");
			String json;
			try {
				json =CodecUtils.decode(Base64DesCodec.decrypt(res));
			} catch (Exception e) {
				return ;
			}
			logMessage("返回数据 = " + json);
			UserBean bean = gson.fromJson(json, UserBean.class);
			// 保存用户信息
			C2cApp.getCustomerId();
			// saveLoginInfo gets the parsed bean together with the still-encrypted DATA string and
			// the tag, and userBean is then reloaded from app.
			app.saveLoginInfo(bean,res,tag);
			userBean = app.getCurrentUser();
		}
	}

	/**
	 * @Description: 请求支付结果
	 */
	void requestPayResult(String applyId, final String payState) {
		// payState is sent as "state" and also handed to PayResultCallback along with the result.
		if (buyRequest.getBankCardNo() == null && customerId == null) return;
		ParamMap map = new ParamMap();
		map.put("state",payState);
		map.put("applyId", applyId);
		map.put("customerId", C2cApp.getCustomerId());
		map.put("userName", C2cApp.getUserName());
		map.put("verificationCode", C2cApp.getVerificationCode());
		HttpHelper.post (map,"035",
				new PayResultCallback(this,this,false,false,payState));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//变量置空
		AppConstants.currentPayOrder  = null;
		if (passwordDialog != null) {
			passwordDialog.dismiss();
		}
	}

	/**
	 * @Description: 校验商户号、订单号和商户密钥
	 */
	protected boolean checkPayParams()
	{
		// Checks merchantId, then the order number, then merchantKey, and toasts only the first
		// one that is empty.
		boolean isChecked = false;

		// orderId is read again from the field on every call.
		orderId = orderNoEdit.getText().toString().trim();

		if (TextUtils.isEmpty(merchantId)) {
			UiUtil.showToast(this, "商户号不能为空!", true);
		} else if (TextUtils.isEmpty(orderId)) {
			UiUtil.showToast(this, "订单号不能为空!", true);
		} else if (TextUtils.isEmpty(merchantKey)) {
			UiUtil.showToast(this, "商户加密密钥不能为空!", true);
		} else {
			isChecked = true;
		}
		return isChecked;

	}


	/**
	 * @Description: 准备商户号与支付金额
	 */
	protected boolean preparePayParams()
	{
		// In payTestMode the amount is fixed at 0.01 whatever was bought; otherwise it is
		// buyRequest's amount as text. Returns false only when either value is empty.
		merchantId = "YOUR_MERCHANT_ID";
		if(AppConstants.payTestMode){
			payAmount = "0.01";
		}else payAmount = buyRequest.getAmount().toString();
		if ((TextUtils.isEmpty(merchantId)) || (TextUtils.isEmpty(payAmount))) {
			return false;
		}
		return true;

	}


	/**
	 * @Description: 调起支付
	 */
	protected void startPay()
	{
		Log.e("etOid",orderNoEdit.getText().toString());
		if(!this.checkPayParams()) return;
		// The manager is built once with this activity's handler and keys.
		if (payClient == null) {
			payClient = new PaymentManager(this,  payHandler,merchantKey,signKey);
		}
		// payAmount is not checked by checkPayParams, so it comes from an earlier preparePayParams
		// call.
		payClient.checkNetworkAndQuery(merchantId, orderId, payAmount);

	}


	/**
	 * @Description: 上传支付字段
	 */
	final void uploadPayRecord(String mid, String oid, String amount, String eee,
			String productName, String productUrl, String productNumber,
			String productPrice, String cardNo, boolean isCanchange,
			String merdata1, String merdata2, String merdata3, String merdata4,
			String merdata5, String merdata6, String merdata7) {
		logMessage("上传字段");
		// Each argument goes into a TypedRecord under its own key, next to two fixed service
		// names, and the record is sent to AppConstants.recordUrl.
		TypedRecord record = new TypedRecord();


		record.putString("strServiceName", "PEMP");
		record.putString("strTransName", "PEMP");
		record.putString("mid", mid);// 商户号
		record.putString("oid", oid);// 订单号
		record.putString("amount", amount);
		record.putString("eee", eee);
		record.putString("productName", productName);// 商品名称
		record.putString("productUrl", productUrl);// 商品链接
		record.putString("productNumber", productNumber);// 商品编号
		record.putString("productPrice", productPrice);// 商品单价
		record.putString("cardNo", cardNo);// 卡号
		record.putBoolean("isCanchange", isCanchange);
		record.putString("merdata1", merdata1);// 备注1
		record.putString("merdata2", merdata2);// 备注2
		record.putString("merdata3", merdata3);// 备注3
		record.putString("merdata4", merdata4);// 备注4
		record.putString("merdata5", merdata5);// 备注5
		record.putString("merdata6", merdata6);// 备注6
		record.putString("merdata7", merdata7);// 备注7
		HttpHelper.sendTransaction(AppConstants.recordUrl,
				record);
	}

}
