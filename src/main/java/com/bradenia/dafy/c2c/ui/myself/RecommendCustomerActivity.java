/*
 * Screen for recommending a friend: the user types or picks from contacts a mobile number and
 * types a name, and the commit button validates both, packs them with the current time into a JSON
 * string and posts it as request 023. RecommendSubmitHandler reports the outcome through dialogs
 * on this activity's alertDialog, and their listeners either finish the screen, show the form
 * again or resubmit the same JSON via submitReferral. Picking a contact goes through pickContact
 * and onActivityResult, and ContactPickRetryListener reopens the picker when the chosen number is
 * not a mobile number.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.a.a.http.JsonParams;
import com.a.a.http.ParamMap;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.android.clientengine.util.DeviceInfo;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

public class RecommendCustomerActivity extends BaseActivity implements View.OnClickListener {
    // ===========================================================
    // Fields
    // ===========================================================
    // 手机号码输入框
    private EditText mobileNumberInput;
    // Text clear button
    private ImageButton mobileClearButton;
    // 手机联系人
    private ImageView contactsButton;
    // 数据名字输入框
    private EditText nameInput;
    // Text clear button
    private ImageButton nameClearButton;
    // 提交按钮
    Button commitButton;
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void initView2() {
        // 设置页面标题
        setContentView(R.layout.activity_recommend_customer);
        setTitle("推荐好友");
        pageLayout.setBodyVisible(true);

        // 初始化界面UI
        // 输入框
        mobileNumberInput = (EditText) findViewById(R.id.df_recimmend_friends_mobile_number);
        // button
        contactsButton = (ImageView) findViewById(R.id.df_recimmend_friends_contacts);
        // 数据名字输入框
        nameInput = (EditText) findViewById(R.id.df_recimmend_friends_name);
        // 提交按钮
        commitButton = (Button) findViewById(R.id.df_recimmend_friends_commit);
        // Text clear button
        mobileClearButton = (ImageButton) findViewById(R.id.df_recimmend_friends_mobile_number_clear);
        nameClearButton = (ImageButton) findViewById(R.id.df_recimmend_friends_name_clear);
        // registerListeners here only makes the page body visible; the click and text listeners
        // are attached in refreshData instead.
        registerListeners();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshData() {
        logMessage("setListener");
        //联系人
        contactsButton.setOnClickListener(this);
        // 提交按钮
        commitButton.setOnClickListener(this);

        // 添加输入监听器
        EditTextWatcher nameWatcher = new EditTextWatcher(nameInput, nameClearButton,
                InputType.TEXT);
        // Each EditTextWatcher pairs an input with its clear button and an input type: TEXT for
        // the name field, PHONE for the mobile field.
        nameInput.addTextChangedListener(nameWatcher);

        EditTextWatcher umberTextWatcher = new EditTextWatcher(mobileNumberInput, mobileClearButton,
                InputType.PHONE);
        mobileNumberInput.addTextChangedListener(umberTextWatcher);
    }

    @Override
    protected void registerListeners() {
        pageLayout.setBodyVisible(true);
    }

    @Override
    public void onClick(View v) {
        // Only the contacts image and the commit button are registered with this listener, so
        // these two ids are the only cases handled.
        switch (v.getId()) {
            case R.id.df_recimmend_friends_contacts:
            {
                pickContact();
                break;
            }
            // 提交按钮
            case R.id.df_recimmend_friends_commit:
            {
                //防抖动
                commitButton.setEnabled(false);
                // 判断手机号码是否合法
                String mobileNumer = mobileNumberInput.getText().toString().trim().replaceAll(" ", "");
                // Spaces are stripped before checking, so a contact-formatted 138 0000 0000
                // becomes 13800000000 and passes the 11-character test; shorter input or anything
                // Utils.isMobileNumber rejects shakes the field with a tip.
                if (TextUtils.isEmpty(mobileNumer)) {
                    showTip(mobileNumberInput, "手机号码不能为空");
                    // Every validation exit re-enables the button that was disabled above to block
                    // double taps; on the submit path RecommendSubmitHandler.onFinish re-enables
                    // it instead.
                    commitButton.setEnabled(true);
                    return;
                } else if (mobileNumer.length() < 11 || !Utils.isMobileNumber(mobileNumer)) {
                    showTip(mobileNumberInput, "请输入正确的手机号码");
                    commitButton.setEnabled(true);
                    return;
                }

                // 判断数据名字是否为空
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    // 姓名为空
                    showTip(nameInput, "请输入好友姓名！");
                    commitButton.setEnabled(true);
                    return;
                }
                // 验证通过，提交数据
                JsonParams json = new JsonParams();
                // 推荐好友的姓名
                json.put("referrer", name);
                // 推荐好友的手机号码
                json.put("referrer_tel", mobileNumer);
                // 当前的时间
                json.put("date_time", Utils.getCurrentDateTime());
                // 转为json数据
                String jsonStr = json.toJsonString();
                logMessage("jsonData = " + jsonStr);

                // The JSON carries referrer, referrer_tel and date_time; keeping it as a string
                // lets the retry dialog resend exactly this payload, including the original
                // timestamp.
                submitReferral(jsonStr);
            }
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * 启动手机联系人列表选择手机号码
     */
    final void pickContact() {
        // Request code 1 is the value onActivityResult checks, so the two must change together.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * 提交推荐数据
     */
    final void submitReferral(String jsonData) {
        // 判断用户信息是否缺失
        if (!isUserInfoMissing()) {
            // Posting happens only when isUserInfoMissing returns false; the mobile number from
            // C2cApp is sent as both mobile and userName, along with the customer id and
            // verification code.
            ParamMap paramMap = new ParamMap();
            paramMap.put("customerId", customerId);
            paramMap.put("jsonData", jsonData);
            // 手机号
            paramMap.put("mobile", C2cApp.getMobile());
            // 用户名
            paramMap.put("userName", C2cApp.getMobile());
            // 验证码
            paramMap.put("verificationCode", C2cApp.getVerificationCode());
            // The handler receives jsonData so its retry button can resubmit it, and the two false
            // flags are passed through as its useLoading and useTitleLoading arguments.
            HttpHelper.postEncoded(paramMap, "023", new RecommendSubmitHandler(this, this, false, false, jsonData));
        }
    }

    /**
     * 显示提示消息
     *
     * @param etTel2 输入框
     * @param msg 提示内容
     */
    private void showTip(final View etTel2, String msg) {
        // Feedback goes through ViewUtils.shakeInvalidView, which receives the context, the
        // offending field and msg.
        ViewUtils.shakeInvalidView(context, etTel2, msg);
    }

    /**
     * 选择联系人列表的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request code 1 with RESULT_OK are handled; a cancelled pick changes
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Element 1 of the array from DeviceInfo.getContactInfo is taken as the phone
                // number; a null or empty cursor skips the whole block.
                String number = DeviceInfo.getContactInfo(context, cursor)[1];

                if (Utils.isMobileNumber(number)) {
                    String formattedNumber = Utils.formatPhoneNumber(number);
                    mobileNumberInput.setText(formattedNumber);
                    // The formatted number replaces the field text and focus moves to its end so
                    // the user can keep editing.
                    Utils.focusAtEnd(mobileNumberInput);
                } else {
                    // Any open dialog is dismissed first so only one stays showing; the new one
                    // cannot be closed with back, leaving its two buttons as the way out.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    alertDialog = new MessageDialog(context);
                    alertDialog.setTitleText("提示")
                            .setMessage("您选择的号码不是手机号！")
                            .setCancelButton("取消", null)
                            .setConfirmButton("重选", new ContactPickRetryListener(this));
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            }
        }
    }
}
