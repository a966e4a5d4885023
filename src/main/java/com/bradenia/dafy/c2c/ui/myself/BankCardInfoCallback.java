/*
 * Fills the bank card screen from the server response. On CODE "0000" it decrypts DATA, decodes it
 * and parses it as JSON. It stores the card status, id and branch name on the activity, and stores
 * the card number, bank code, province and city in the activity's userBean. It then sets the bank
 * name, card type and number views, maps the status digit to a review label and loads a bank logo
 * from the app assets. Any other code is only logged. ChangeBankCardClickListener later reads the
 * status, id and branch name stored here.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.CodecUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardInfoCallback extends BaseActivity.JsonResponseHandler {
    final MyBankCardActivity activity;

    BankCardInfoCallback(MyBankCardActivity myBankCardActivity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        // This is a qualified superclass constructor call: the handler is an inner class of
        // BaseActivity, so baseActivity.super binds it to that enclosing instance and passes both
        // loading flags through.
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = myBankCardActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");

        Log.i(activity.TAG, "连接成功 code=" + code);
        if (code.equals("0000")) {
            String data = response.optString("DATA");
            // Decryption runs before decodeData, and the JSON parse below takes the output of both
            // steps.
            data = Base64DesCodec.decryptDefault(data);
            data = CodecUtils.decodeData(data);
            Log.i(activity.TAG, "返回数据 = " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString yields "" for a missing key, so these fields are never null after a
                // parse, and the equals checks below cannot throw.
                activity.bankCardStatus = jsonObject.optString("bankCardStatus");
                activity.bankCardId = jsonObject.optString("bankCardId");
                activity.subbranchName = jsonObject.optString("subbranchName");
                activity.userBean.setBankCardNo(jsonObject.optString("bankCardNo"));
                activity.userBean.setBankCode(jsonObject.optString("bankCode"));
                activity.userBean.setBankProvince(jsonObject.optString("bankProvince"));
                activity.userBean.setBankCity(jsonObject.optString("bankCity"));
                activity.tvBankName.setText(AppConstants.bankCodesCommon.get(activity.userBean.getBankCode()));
                // The card type comes from the bank type already held in userBean, because this
                // response sets no bank type.
                activity.tvBankCardType.setText(AppConstants.depositTypeMap.get(activity.userBean.getBankType()));
                activity.tvBankCardNumber.setText(activity.userBean.getBankCardNo());
                // Status values "0" to "3" each get a label. Any other value leaves verifyStatus
                // null, so null is passed to setText.
                String verifyStatus = null;
                if (activity.bankCardStatus.equals("0")) {
                    verifyStatus = "未审核";
                } else if (activity.bankCardStatus.equals("1")) {
                    verifyStatus = "审核中";
                } else if (activity.bankCardStatus.equals("2")) {
                    verifyStatus = "审核成功";
                } else if (activity.bankCardStatus.equals("3")) {
                    verifyStatus = "审核失败";
                    // Only status "3" writes the server's bankCardMessage; the other statuses
                    // leave tvCardMessage as it was.
                    activity.tvCardMessage.setText(jsonObject.optString("bankCardMessage"));
                }
                activity.tvVerifyStatus.setText(verifyStatus);
                //设置图标--------------------------------------------------------------
                Drawable bodyBranch = null;
                String iconBody;
                try {
                    // This is the default icon when bankIconMap has no entry. The map is keyed by
                    // the bank name that bankCodesCommon returns for the code, not by the code
                    // itself.
                    iconBody = "BANK_default.png";
                    if (AppConstants.bankIconMap.get(AppConstants.bankCodesCommon.get(activity.userBean.getBankCode())) != null)
                        iconBody = AppConstants.bankIconMap.get(AppConstants.bankCodesCommon.get(activity.userBean.getBankCode()));
                    // try-with-resources closes the asset stream once the drawable is decoded.
                    try (InputStream in = activity.context.getAssets().open(iconBody)) {
                        bodyBranch = Drawable.createFromStream(in, null);
                    }
                    activity.ivBankLogo.setImageDrawable(bodyBranch);

                } catch (IOException e) {
                    // If the chosen icon cannot be opened, the default asset is used instead. If
                    // that also fails, bodyBranch stays null and the logo image is cleared.
                    try (InputStream in = activity.context.getAssets().open("BANK_default.png")) {
                        bodyBranch = Drawable.createFromStream(in, null);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    activity.ivBankLogo.setImageDrawable(bodyBranch);
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so a malformed payload leaves
                // every field and view unchanged.
                e.printStackTrace();
            }
        }
    }
}
