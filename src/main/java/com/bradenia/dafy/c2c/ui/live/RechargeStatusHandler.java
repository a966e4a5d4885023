/*
 * Updates the recharge detail screen, choosing the action from Message.what. Codes 1, 3, 4 and 5
 * report login or recharge outcomes: 3 and 5 close the screen, and 4 hides the pay button. Code 2
 * cancels the progress dialog. Codes 0 and 6 both render activity.detailBean into the views. Code
 * 0 expects a price that is already formatted and a numeric status string. Code 6 expects raw
 * amounts that it divides by 100, and a status already written as display text.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

 class RechargeStatusHandler extends Handler {
    final UserLiveHistoryDatilsActivity activity;

     /**
      * The no-argument Handler constructor binds this handler to the Looper of the thread that
      * creates it.
      */
     RechargeStatusHandler(UserLiveHistoryDatilsActivity value) {
        this.activity = value;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Utils.showMessage(
                        activity.context,"账号已经在其它手机登陆,请重新登陆!"
                );
                LogUtils.log(activity.tag,
                        ("账号已经在其它手机登陆,请重新登陆!"));
                break;
            case 2:
                // cancel() is used rather than dismiss(), so any cancel listener set on the dialog
                // also runs.
                activity.progressDialog.cancel();
                break;
            case 3:
                Utils.showMessage(
                        activity.context,
                        "充值失败,充值金额稍后回退到您的卡中!"
                );
                // payButton is re-enabled in cases 3, 4 and 5, undoing SubmitDisableClickListener,
                // which disables it on click.
                activity.payButton.setEnabled(true);
                activity.finish();
                break;
            case 4:
                Utils.showMessage(
                        activity.context,
                        "充值成功,稍后请查询您的账户余额!"
                );
                activity.payButton.setEnabled(true);
                // The details are queried again only for chargeType 0, but the pay button is hidden for
                // every type.
                if(activity.chargeType==0)
                    activity.requestRechargeDetail();
                // The button is hidden after the detail request is sent, so a successful recharge
                // cannot be paid again from this screen.
                activity.payButton.setVisibility(View.GONE);
                break;
            case 5:
                Utils.showMessage(activity.context, "充值失败,未知错误!");
                activity.payButton.setEnabled(true);
                activity.finish();
                break;
            case 0: {
                // split takes a regex, so the dot is escaped. A price of "10.50" gives ["10",
                // "50"], shown as "-10." and "50".
                String[] priceParts = activity.detailBean.getPrice().split("\\.");
                activity.tradeAmountFront.setText("-"
                        + priceParts[0] + ".");
                activity.tradeAmountFollow.setText("" + priceParts[1]);
                activity.rechargeNumber.setText(activity.detailBean.getPhoneNumber());
                activity.rechargeAmount.setText(activity.detailBean.getAmount());
                activity.tradeTime.setText(activity.detailBean.getTime());
                activity.tradeNumber.setText(activity.detailBean.getSerialNumber());
                LogUtils.log(activity.tag, "bean.getmPrice()="+activity.detailBean.getPrice());
                LogUtils.log(activity.tag, "bean.getmAmount()="+activity.detailBean.getAmount());
                // The icon and colour are chosen by status: "2" is success, "3" is failure and "1"
                // is in progress. Any other value leaves the icon and status text as they were.
                if (activity.detailBean.getState().equals("2")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_chongzhichenggong);
                    activity.tradeStatus.setText("充值成功");
                    activity.tradeStatus.setTextColor(Color.rgb(0, 204, 51));
                } else if (activity.detailBean.getState().equals("3")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_chongzhishibai);
                    activity.tradeStatus.setText("充值失败");
                    activity.tradeStatus.setTextColor(Color.rgb(161, 161, 161));
                } else if (activity.detailBean.getState().equals("1")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_chongzhizhong);
                    activity.tradeStatus.setText("处理中");
                    activity.tradeStatus.setTextColor(Color.rgb(255, 153, 0));
                }
                // Case 0 always sets the same fixed business-type text, while case 6 takes it from
                // getPayMethod.
                activity.businessType.setText("话费直充");
                break;
            }
            case 6:
                String price = activity.detailBean.getPrice();
                String[] prices;
                LogUtils.log(activity.tag, "price2=" + price);
                // A price of "1234" becomes 12.34 before formatting. A null price falls back to
                // splitting an empty string, which yields a single empty element.
                if (price != null) {
                    prices = Utils
                            .formatMoneyCompat(
                                    Double.valueOf(price) / 100)
                            .split("\\.");
                } else
                    prices = "".split("\\.");
                // One element means the text has no dot. Only the integer part and a trailing dot
                // are written, so a null price shows "-." and the decimal view keeps its old text.
                if (prices.length == 1) {
                    activity.tradeAmountFront.setText("-"
                            + prices[0] + ".");
                } else {
                    LogUtils.log(activity.tag, "prices2="+prices.toString());
                    activity.tradeAmountFront.setText("-"
                            + prices[0] + ".");
                    activity.tradeAmountFollow.setText("" + prices[1]);
                }
                activity.rechargeNumber.setText(activity.detailBean.getPhoneNumber());
                String amount = activity.detailBean.getAmount();
                // The amount is scaled by 100 the same way as the price. A null amount clears the
                // field.
                if (amount != null) {
                    String data = Utils
                            .formatMoneyCompat(
                                    Double.valueOf(amount) / 100);
                     activity.rechargeAmount.setText(data);
                } else {
                     activity.rechargeAmount.setText("");

                }
                activity.tradeTime.setText(activity.detailBean.getTime());
                activity.tradeNumber.setText(activity.detailBean.getSerialNumber());
                // The status text comes straight from detailBean. The branches below only pick the
                // icon and colour, by matching that text exactly.
                activity.tradeStatus.setText(activity.detailBean.getState());
                LogUtils.log(activity.tag, "bean.getmPrice()="+activity.detailBean.getPrice());
                LogUtils.log(activity.tag, "bean.getmAmount()="+activity.detailBean.getAmount());
                if (activity.detailBean.getState().equals("未付款")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_degndaifukuan);
                    activity.tradeStatus.setTextColor(Color.rgb(255, 0, 0));

                } else if (activity.detailBean.getState().equals("充值成功")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_chongzhichenggong);
                    activity.tradeStatus.setTextColor(Color.rgb(0, 204, 51));
                } else if (activity.detailBean.getState().equals("充值失败-已退款")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_chongzhishibai);
                    activity.tradeStatus.setTextColor(Color.rgb(161, 161, 161));
                } else if (activity.detailBean.getState().equals(
                        "充值失败-未退款")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_chongzhishibai);
                    activity.tradeStatus.setTextColor(Color.rgb(161, 161, 161));
                } else if (activity.detailBean.getState().equals("充值中")) {
                    activity.statusIcon
                            .setBackgroundResource(R.drawable.phone_chongzhizhong);
                    activity.tradeStatus.setTextColor(Color.rgb(255, 153, 0));
                }
                activity.businessType.setText("" + activity.detailBean.getPayMethod());
                break;
            default:
                break;
        }
    }
    ;
}
