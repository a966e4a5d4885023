/*
 * Handles the server reply to a withdrawal submission by reading and writing the button, dialog
 * and user fields of O2OWithdrawalActivity directly. Every reply and every failure first
 * re-enables the commit button. The status string picks the outcome. Status "1" deducts the amount
 * from the cached total and opens the details screen. Status "7" shows a submitted dialog with
 * return and details buttons. Any other status shows the message mapped to it. A network failure
 * shows a dialog whose retry button resends the same amount and account.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
* 提现请求回调
*/
class WithdrawalCallback extends BaseActivity.JsonResponseHandler {

    private final String           account;
    private final BigDecimal       amount;
    final O2OWithdrawalActivity activity;

    /**
     * context.super constructs this inner class of BaseActivity with context as its enclosing
     * instance; activity is passed separately.
     */
    WithdrawalCallback(O2OWithdrawalActivity activity, BaseActivity context, boolean useLoading, boolean useTitleLoading, BigDecimal amount, String account) {
        context.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.amount = amount;
        this.account = account;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.commitButton.setEnabled(true);
        String status = data.optString("status");

        activity.logMessage("response = " + data);
        activity.logMessage("请求成功 status=" + status);
        activity.logMessage("返回数据 response=" + data);

        int transactionType = data.optInt("transactionType");
        long id = data.optLong("id");

        // optString returns an empty string for a missing key, so a reply without status falls
        // through to the last branch instead of throwing.
        if (status.equals("1")) {
            //扣减总资产
            try {
                // Any exception here, such as a missing total, is swallowed so the navigation
                // below still runs.
                activity.app.mySelf.setTotalMoney(activity.app.mySelf.getTotalMoney().subtract(amount));
            } catch (Exception e) {
            }
            //成功，查看明细
            activity.startActivity(new Intent(activity.context, O2OTradingDetailsActivity.class)
                    .putExtra("transactionType", transactionType)
                    .putExtra("id", id));
            activity.finish();
        } else if (status.equals("7")) {
            // The activity keeps only one alert; any earlier one is dismissed before the field is
            // replaced.
            if (activity.alertDialog != null) activity.alertDialog.dismiss();
            activity.alertDialog = new MessageDialog(activity.context)
                    .setTitleText("提示")
                    .setTopLineVisibility(View.GONE)
                    .setMessage("恭喜，提现申请已提交成功")
                    .setCancelButton("返回", new ReturnButtonListener(this))
                    .setConfirmButton("查看详情", new ViewDetailsButtonListener(this, transactionType, id));
            // It cannot be cancelled, so the user has to pick one of the two buttons.
            activity.alertDialog.setCancelable(false);
            activity.alertDialog.show();
        } else {
            if (activity.alertDialog != null) activity.alertDialog.dismiss();
            activity.alertDialog = new MessageDialog(activity.context);
            activity.alertDialog
                    .setTitleText("提示")
                    .setTopLineVisibility(View.GONE)
                    .setMessage(O2OWithdrawalActivity.resultMessages.get(status))
                    .setConfirmButton("确定", null);
            activity.alertDialog.setCancelable(false);
            activity.alertDialog.show();
        }

    }

    @Override
    public void onFailure(Throwable e) {
        activity.commitButton.setEnabled(true);
        if (activity.alertDialog != null) activity.alertDialog.dismiss();
        activity.alertDialog = new MessageDialog(activity.context).setTitleText("提示")
                .setTopLineVisibility(View.GONE)
                .setMessage("请求服务器失败")
                .setCancelButton("取消", new CancelButtonListener(this))
                .setConfirmButton("重试", new RetryButtonListener(this, amount, account));
        activity.alertDialog.setCancelable(false);
        activity.alertDialog.show();
    }


}
