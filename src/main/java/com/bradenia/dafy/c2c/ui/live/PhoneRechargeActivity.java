/*
 * Runs a mobile top-up screen: the user types or picks a phone number, chooses a face value of 30,
 * 50 or 100, enters a pay password and submits. A valid number makes queryByPhone request the
 * product list for the number's carrier code and, separately, the number's home area, each handled
 * by its own callback class that is given this activity. selectedAmount holds the chosen face
 * value, and amount30, amount50 and amount100 hold what is to be paid for each. submitRecharge
 * maps one to the other and sends a feeRecharge transaction built from rawPhone, the user's id and
 * card number. Password problems go to showPasswordFault, which relabels and rewires the same two
 * buttons depending on the fault type.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.HttpUtils;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.android.clientengine.util.ToastUtils;
import com.bradenia.dafy.c2c.util.Utils;

import java.util.regex.Pattern;

public class PhoneRechargeActivity extends BaseActivity {

    /** 日志tag */
    String TAG = "PhoneRechargeActivity";
    /** 选中了哪个金额 */
    String selectedAmount = "50";

    /** 30元 */
    String amount30;
    /** 50元 */
    String amount50;
    /** 100元 */
    String amount100;

    /** 返回按钮 */
    private Button backButton;
    /** 标题右边菜单图标 */
    private ImageView menuIcon;
    /** 选择联系人进行充值图标 */
    private ImageView phoneIcon;
    /** 三十金额布局 */
    LinearLayout amountThreeLayout;
    /** 五十金额布局 */
    LinearLayout amountFiveLayout;
    /** 一百金额布局 */
    LinearLayout amountTenLayout;
    /** 手机号布局 */
    LinearLayout phoneLayout;

    /** 手机归属地 */
    TextView phoneBelongView;
    /** 30元金额 */
    TextView priceThreeView;
    /** 50元金额 */
    TextView priceFiveView;
    /** 100元金额 */
    TextView priceTenView;
    /** 手机号码 */
    EditText phoneInput;
    /** 提交充值按钮 */
    Button rechargeButton;

    /** 待充值的手机号 */
    String rawPhone;
    /** 记录缓存输入号码 */
    String cachedPhone;
    /** 清除手机号的按钮 */
    private ImageButton clearPhoneButton;
    /** 密码输入对话框 */
    private PasswordDialog passwordDialog;
    /** 密码错、未设置密码等对话框 */
    PasswordDialog faultDialog;

    final private int codeFour = 4;
    final private int codeThree = 3;
    final private int codeSeven = 7;

    Handler handler = new PhoneRechargeHandler(this);

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_phone_recharge);
        backButton = (Button) findViewById(R.id.top_goback);
        setTitle("手机充值");
        menuIcon = (ImageView) findViewById(R.id.top_right_menu);
        menuIcon.setVisibility(View.VISIBLE);// 开启充值记录按钮

        phoneIcon = (ImageView) findViewById(R.id.activity_phone_rechare_phonenumber_iv);
        phoneBelongView = (TextView) findViewById(R.id.activity_phone_rechare_phonenumber_belong);
        amountThreeLayout = (LinearLayout) findViewById(R.id.linear_amount_three);
        amountFiveLayout = (LinearLayout) findViewById(R.id.linear_amount_five);
        amountTenLayout = (LinearLayout) findViewById(R.id.linear_amount_ten);
        phoneLayout = (LinearLayout) findViewById(R.id.activity_phone_rechare_phonenumber_linearlayout);
        priceThreeView = (TextView) findViewById(R.id.price_amount_three);
        priceFiveView = (TextView) findViewById(R.id.price_amount_five);
        priceTenView = (TextView) findViewById(R.id.price_amount_ten);
        phoneInput = (EditText) findViewById(R.id.activity_phone_rechare_phonenumber_et);
        rechargeButton = (Button) findViewById(R.id.activity_phone_rechare_btn);
        clearPhoneButton = (ImageButton) findViewById(R.id.activity_phone_rechare_phonenumber_ib);

        // The watcher is attached before the default number is set below, so that setText already
        // passes through it.
        bindPhoneWatcher();

        try { // 获取登录用户的手机号作为默认充值手机
            // Any exception here, such as one from a null userBean, is only logged at debug level,
            // and the input keeps whatever it had.
            String formatPhoneNumber = Utils.formatPhoneNumber(userBean
                    .getMobile());
            phoneInput.setText(formatPhoneNumber + "");
        } catch (Exception e) {
            LogUtils.debug(TAG, "initView()e=" + e.getMessage());
        }

    }

    private void bindPhoneWatcher() {
        // The watcher gets the input, the clear button, PHONE input mode and a ContactPickListener
        // bound to this activity.
        phoneInput.addTextChangedListener(new EditTextWatcher(phoneInput,
                clearPhoneButton, InputType.PHONE, new ContactPickListener(
                        PhoneRechargeActivity.this)));

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void registerListeners() {
    }

    /**
     * All click listeners are attached here, each as its own class holding this activity.
     */
    @Override
    protected void refreshData() {
        // 30元被点击的事件监听
        amountThreeLayout.setOnClickListener(new SelectAmount30Listener(this));
        // 50元被点击的事件监听
        amountFiveLayout.setOnClickListener(new SelectAmount50Listener(this));
        // 100元被点击的事件监听
        amountTenLayout.setOnClickListener(new SelectAmount100Listener(this));
        // 返回按钮
        backButton.setOnClickListener(new FinishActivityListener(this));
        // 历史记录
        menuIcon.setOnClickListener(new OpenHistoryListener(this));
        // 打开通讯录
        phoneIcon.setOnClickListener(new PhoneIconClickListener(this));

        // 提交充值
        rechargeButton.setOnClickListener(new SubmitRechargeListener(this));

    }

    /**
     * 手机号有效性检查
     * 
     * @param phoneNumber
     *            手机号
     * @return 是否合法
     */
    public static boolean isValidPhone(String phoneNumber) {
        // Accepts exactly 11 digits: a prefix of 177, 13x, 18x, or 15 followed by any digit except
        // 4, then 8 more digits. For example, "13812345678" matches and "15412345678" does not.
        // The pattern is compiled on every call, and a null argument throws NullPointerException
        // from matcher.
        Pattern pa = Pattern
                .compile("^((177)|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        return pa.matcher(phoneNumber).matches();
    }

    /*
     * 从通讯录选取号码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one pickContact uses. A cancelled or failed pick, which is not
        // RESULT_OK, is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri contactUri = data.getData();
            // managedQuery leaves closing the cursor to the activity.
            Cursor cursor = managedQuery(contactUri, null, null, null, null);
            // A null cursor or an empty result is reported to the user as a contacts permission
            // problem.
            if (cursor != null && cursor.moveToFirst()) {
                // Element 1 of the array returned by getContactInfo is taken as the phone number.
                String phoneNumber = DeviceInfo.getContactInfo(context,
                        cursor)[1];
                // Only a number accepted by Utils.isMobileNumber fills the input and starts the
                // lookup. Any other number opens a "not a mobile number" prompt instead.
                if (Utils.isMobileNumber(phoneNumber)) {
                    phoneNumber = Utils.formatPhoneNumber(phoneNumber);
                    phoneInput.setText(phoneNumber);
                    Utils.focusAtEnd(phoneInput);
                    queryByPhone(Utils.formatPhoneNumber(phoneNumber));
                } else {
                    // Any earlier alert is dismissed before being replaced, so prompts from
                    // repeated picks do not stack.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    alertDialog = new MessageDialog(context);
                    alertDialog.setTitleText("提示")
                            .setMessage("您选择的号码不是手机号！")
                            .setCancelButton("取消", null)
                            .setConfirmButton("重选",
                                    new DialogConfirmListener(this));
                    // The prompt cannot be dismissed by back or outside touch. The user must press
                    // Cancel, or "重选", which runs DialogConfirmListener.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            } else {
                ToastUtils.showShortToast(context, "无法获取通讯录，请您更改权限设置");
            }
        }
    }

    /**
     * 触发从通讯录中取号码
     */
    final void pickContact() {
        // Request code 1 must stay in step with the check in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), 1);
    }

    /**
     * 输入了号码就开始查询号码的归属地
     * 
     * @param urlNumber
     */
    final void queryByPhone(String urlNumber) {
        LogUtils.debug(TAG, "urlNumber=" + urlNumber);
        // An invalid number only shows a message and sends nothing. A valid one sends two
        // independent requests: the product list, and the segment lookup built by appending the
        // number to phoneSegmentUrl.
        if (!Utils.isMobileNumber(urlNumber)) {
            Utils.showMessage(PhoneRechargeActivity.this, "手机号码格式不正确!");
        } else {
            // 从这里开始请求后台的金额产品列表
            loadProductInfo(urlNumber);
            HttpUtils.request(AppConstants.phoneSegmentUrl + urlNumber,
                    null, new BelongingAreaCallback(this));
        }
    }

    /**
     * 根据手机号加载产品数据
     * 
     * @param phone
     */
    private void loadProductInfo(String phone) {
        // The loading dialog is shown first. phoneType is the carrier code from
        // Utils.getCarrierCode, and with no code no product request is sent.
        loadingDialog.show();
        String phoneType = getPhoneType(phone);
        if (phoneType == null) {
            LogUtils.debug(TAG, "phone is null !");
            return;
        }
        TypedRecord record = new TypedRecord();
        record.putString("strServiceName", "OrderService");
        record.putString("strTransName", "getMobieRechargeProductInfo");
        record.putString("phoneType", phoneType);
        HttpHelper.sendTransactionWithCallback(AppConstants.lifeUrl, record,
                new ProductListCallback(PhoneRechargeActivity.this,
                        PhoneRechargeActivity.this, true, false));
    }

    /**
     * 得到当前充值所选金额
     * 
     * @param amount
     * @return 所选面额对应的应缴金额，未知面额时为null
     */
    final String getSelectedAmount(String amount) {
        // The parameter is not read; the choice comes from the selectedAmount field. For example,
        // "100" returns amount100, and any value other than "30", "50" or "100" returns null.
        if (selectedAmount.equals("30")) {
            return amount30;
        }
        if (selectedAmount.equals("50")) {
            return amount50;
        }
        if (selectedAmount.equals("100")) {
            return amount100;
        }
        return null;

    }

    /**
     * 根据手机号得到运营商类型编码
     */
    private String getPhoneType(String phone) {
        // Utils.getCarrierCode runs twice when it succeeds. A null phone or a null code both give
        // null.
        return (phone != null && Utils.getCarrierCode(phone) != null ? Utils
                .getCarrierCode(phone) : null);
    }

    /**
     * 充值操作
     */
    final void submitRecharge(String payPassword) {
        // Each early exit below dismisses the loading dialog before showing its toast.
        loadingDialog.show();
        LogUtils.debug(TAG, "充值开始");
        String amount = getSelectedAmount(selectedAmount);
        if (amount == null) {
            loadingDialog.dismiss();
            Utils.showToast(context, "未能成功获取到充值面额!");
            return;
        }
        // Spaces are removed, so "138 1234 5678" becomes "13812345678" before the length and
        // prefix checks.
        String phone = rawPhone.replace(" ", "");
        String phoneType = getPhoneType(phone);
        TypedRecord record = new TypedRecord();
        record.putString("strServiceName", "OrderService");
        record.putString("strTransName", "feeRecharge");
        // customerId must parse as an int, or NumberFormatException is thrown.
        record.putInt("lUserId", Integer.parseInt(customerId));
        record.putString("payPassword", payPassword);
        // realAmount is the payable amount in cents, written as a double string. For example,
        // amount "49.8" gives 49.8 × 100, rounded to 4980, which is sent as "4980.0".
        record.putString("realAmount", String.valueOf((double) Math.round(Double.parseDouble(amount) * 100))); //应缴费用
        // amount is the face value in cents: selectedAmount "50" gives 100 × 50, sent as "5000".
        record.putString("amount", String.valueOf((long) 100 * Long.parseLong(selectedAmount))); //充值到账金额
        record.putString("credentialNo", userBean.getCard_no());

        // Only an 11-character number starting with "1" is sent. phoneType is added at this point,
        // and it is null when no carrier code matched.
        if (phone.startsWith("1") && phone.length() == 11) {
            record.putString("phoneNum", phone);
            record.putString("phoneType", phoneType);
            HttpHelper.sendTransactionWithCallback(AppConstants.lifeUrl,
                    record, new RechargeCallback(PhoneRechargeActivity.this,
                            PhoneRechargeActivity.this, true, false));
        } else {
            loadingDialog.dismiss();
            Utils.showToast(context, "手机号码格式不正确!");
        }
    }

    /**
     * 密码对话框
     */
    protected void showPasswordDialog() {
        // Any open password dialog is dismissed, and a fresh one is built on each call.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        passwordDialog = new PasswordDialog(context);
        // The amount is set empty and then hidden, and the bank part is hidden too.
        passwordDialog.setAmount("");
        // PayPasswordListener receives this activity and handles what the dialog returns.
        passwordDialog.setListener(new PayPasswordListener(this));
        passwordDialog.setTitle("输入支付密码");
        passwordDialog.setCancelable(false);
        passwordDialog.setShowBack(true);
        passwordDialog.hideBank();
        passwordDialog.hideAmount();
        passwordDialog.show();
    }

    /**
     * 密码错、未设置密码对话框
     * 
     * @param faultType
     *            0是密码错，其他是未设置密码
     */
    void showPasswordFault(int faultType) {
        // A new fault dialog is built on each call, and its content comes from the inflated fault
        // layout.
        faultDialog = new PasswordDialog(context);
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.dialog_input_password_fault, null);
        TextView messageView = (TextView) view
                .findViewById(R.id.dialog_body_money_fault);
        Button forgotButton = (Button) view
                .findViewById(R.id.df_btn_forgot_password);
        Button inputButton = (Button) view
                .findViewById(R.id.df_btn_input_password);
        // For faultType 0, the layout's own message stays, with "忘记密码" opening the pay-password
        // setup and "重新输入" running CancelRechargeListener. For any other value, the message is
        // replaced with "not set", and the same buttons become Cancel and "去设置".
        if (faultType == 0) {
            forgotButton.setText("忘记密码");
            inputButton.setText("重新输入");
            forgotButton.setOnClickListener(new OpenSetPayPasswordListener(this));
            inputButton.setOnClickListener(new CancelRechargeListener(this));
        } else {
            forgotButton.setText("取消");
            inputButton.setText("去设置");
            messageView.setText("您尚未设置支付密码!");
            forgotButton.setOnClickListener(new PasswordFaultCancelListener(this));
            inputButton.setOnClickListener(new SetPayPasswordClickListener(
                    this));
        }
        // The inflated view replaces the PasswordDialog's own content.
        faultDialog.setContentView(view);
        faultDialog.show();
    }

}
