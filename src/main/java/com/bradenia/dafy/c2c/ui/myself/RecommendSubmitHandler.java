/*
 * Handles the response to the referral posted by RecommendCustomerActivity.submitReferral. The
 * commit button is disabled while the request runs and re-enabled when it finishes; CODE then
 * picks the outcome: 000 shows a confirmation that finishes the screen, 001 reports bad parameters
 * and returns to the form, 040 offers cancel or a retry with the same jsonData, and any other code
 * shows a toast from AppConstants.errorMessages.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * 推荐好友
 *
 */
class RecommendSubmitHandler extends BaseActivity.JsonResponseHandler {

    final RecommendCustomerActivity activity;

    private final String jsonData;

    RecommendSubmitHandler(RecommendCustomerActivity activity, BaseActivity callback, boolean useLoading,
                           boolean useTitleLoading, String jsonData) {
        callback.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.jsonData = jsonData;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Disabling here as well as in the click handler keeps the button off for the whole
        // request, including retries started from the dialog.
        activity.commitButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success or failure, so the button comes back whatever the outcome.
        activity.commitButton.setEnabled(true);
    }

    @Override
    public void onSuccess(JSONObject response) {
        String code = response.optString("CODE");
        activity.logMessage("连接成功 code=" + code);
        activity.logMessage("response = " + response);
        // 提交成功
        if (code.equals("000")) {
            // Each branch dismisses the activity's current dialog before replacing it, so an older
            // one does not stay showing behind the new one.
            if (activity.alertDialog != null) {
                activity.alertDialog.dismiss();
            }
            activity.alertDialog = new MessageDialog(activity.context).setTitleText("提示")
                    .setMessage("恭喜，推荐信息已保存成功")
                    .setConfirmButton("返回", new RecommendDoneDialogListener(this));
            // Non-cancelable, so back cannot close it; the only exit is the 返回 button, which
            // finishes the activity.
            activity.alertDialog.setCancelable(false);
            activity.alertDialog.show();
        } else if (code.equals("001")) {
            if (activity.alertDialog != null) {
                activity.alertDialog.dismiss();
            }
            activity.alertDialog = new MessageDialog(activity.context);
            activity.alertDialog.setTitleText("提示")
                    .setMessage("请求参数有误")
                    .setConfirmButton("返回", new RecommendParamErrorDialogListener(this));
            activity.alertDialog.setCancelable(false);
            activity.alertDialog.show();
        } else if (code.equals("040")) {
            if (activity.alertDialog != null) {
                activity.alertDialog.dismiss();
            }
            activity.alertDialog = new MessageDialog(activity.context);
            activity.alertDialog.setTitleText("提示")
                    .setMessage("数据提交失败")
                    .setCancelButton("取消", new RecommendFailCancelListener(this))
                    .setConfirmButton("重试", new RecommendRetryListener(this, jsonData));
            // The retry listener resubmits the stored jsonData unchanged, so the resent request
            // keeps the original date_time.
            activity.alertDialog.setCancelable(false);
            activity.alertDialog.show();
        } else {
            // Codes outside 000, 001 and 040 get a plain toast with the text mapped for that code.
            activity.showToast(AppConstants.errorMessages.get(code));
        }
    }

}
