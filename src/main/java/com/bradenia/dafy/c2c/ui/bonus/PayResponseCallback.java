/*
 * Turns the server's result code for a red packet payment into a message dialog on
 * SendDetailsReadyPayActivity. Each branch first dismisses any dialog the activity already holds
 * in alertDialog, then builds a fresh one. Its buttons use this package's small listener classes,
 * which reach the activity back through this callback's activity field. The packet and hashed
 * password are kept so that an unrecognised code can offer a retry with the same values.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Utils;

class PayResponseCallback extends BaseActivity.CdoLinkHandler{
    private final RedPacketData packet;
    private final String password;
final SendDetailsReadyPayActivity activity;
    PayResponseCallback(SendDetailsReadyPayActivity activity,BaseActivity baseActivity
            ,boolean useLoading,boolean useTitleLoading,RedPacketData packet,String password){
        baseActivity.super(useLoading,useTitleLoading);
        this.activity=activity;
        this.packet=packet;
        this.password=password;
    }

        @Override
        public void onResultCode(TypedRecord response,
                int resultId, String desc)
        {
            super.onResultCode(response, resultId, desc);
            // Re-enabled on every reply, before the code is inspected, so another payment attempt
            // is possible whatever the outcome.
            activity.commitButton.setEnabled(true);
            
            activity.logMessage("cdoResponse = " + response);
            // Code 0 gets a notice that the order was already paid; its single confirm button only
            // closes the dialog.
            if(resultId == 0)
            {
                // Dismissing the old dialog before replacing the shared alertDialog field keeps
                // one prompt on screen; every branch below repeats this step.
                if(activity.alertDialog != null)
                {
                    activity.alertDialog.dismiss();
                }
                activity.alertDialog = new MessageDialog(activity.context);
                activity.alertDialog.setTitleText("提示");
                activity.alertDialog.setMessage("订单已支付过，请不要重复支付");
                activity.alertDialog.setConfirmButton("确定", new OkDismissListener(this));
                activity.alertDialog.show();
            }
            else if(resultId == 1)
            {
                if(activity.alertDialog != null)
                {
                    activity.alertDialog.dismiss();
                }
              
                // Code 1 is success: the dialog shows the title and formatted amount, and "完成"
                // leads to the sending screen through PaySuccessListener.
                activity.alertDialog = new MessageDialog(activity.context);
                activity.alertDialog.setTitleText("支付成功！");
                activity.alertDialog.setMessage("订单详情：" + packet.getTitle() + "\n订单金额：" + Utils.formatMoney(packet.getMoney()));
                activity.alertDialog.setConfirmButton("完成", new PaySuccessListener(this,packet));
                activity.alertDialog.show();
            }
            else if(resultId == 2)
            {
                if(activity.alertDialog != null)
                {
                    activity.alertDialog.dismiss();
                }
                // Code 2 reports that the user does not exist; its only button just closes the
                // dialog.
                activity.alertDialog = new MessageDialog(activity.context);
                activity.alertDialog.setTitleText("提示");
                activity.alertDialog.setMessage("该用户不存在");
                activity.alertDialog.setConfirmButton("确定", new UserNotFoundListener(this));
                activity.alertDialog.show();
            }
            else if(resultId == 3)
            {
                if(activity.alertDialog != null)
                {
                    activity.alertDialog.dismiss();
                }
                // Code 3 is a short balance: confirm goes to recharge through RechargeListener,
                // and cancel simply closes.
                activity.alertDialog = new MessageDialog(activity.context);
                activity.alertDialog.setTitleText("余额不足！");
                activity.alertDialog.setMessage("您的账户余额已不足，是否立刻去充值？");
                activity.alertDialog.setConfirmButton("立刻充值", new RechargeListener(this))
                        .setCancelButton("取消", new CancelRechargeListener(this));
                
                activity.alertDialog.show();
            }
            else if(resultId == -3)
            {
                if(activity.alertDialog != null)
                {
                    activity.alertDialog.dismiss();
                }
               
                // Code -3 is a wrong payment password: confirm reopens the password prompt, and
                // the cancel button offers the set-password screen.
                activity.alertDialog = new MessageDialog(activity.context);
                activity.alertDialog.setTitleText("提示");
                activity.alertDialog.setMessage("支付密码输入错误");
                activity.alertDialog.setConfirmButton("重新输入", new ReenterPasswordListener(this))
                        .setCancelButton("忘记密码?", new ForgetPasswordListener(this));
                activity.alertDialog.show();
            }
            else if(resultId == -4)
            {
                // 没有支付密码
                if(activity.alertDialog != null)
                {
                    activity.alertDialog.dismiss();
                }
                // For code -4 the confirm button is the one that only closes, while the cancel
                // button opens the set-password screen.
                activity.alertDialog = new MessageDialog(activity.context);
                activity.alertDialog.setTitleText("提示");
                activity.alertDialog.setMessage("没有设置 支付密码");
                activity.alertDialog.setConfirmButton("取消", new CancelPasswordSetListener(this))
                        .setCancelButton("去设置", new GoSetPasswordListener(this));
               
                activity.alertDialog.show();
            }
            else
            {
                if(activity.alertDialog != null)
                {
                    activity.alertDialog.dismiss();
                }
               
                // 未知的错误码
                activity.alertDialog = new MessageDialog(activity.context);
                activity.alertDialog.setTitleText("提示").setMessage("支付失败！").setCancelButton("取消", null).setConfirmButton("重试", new RetryPayListener(this,packet,password));
                activity.alertDialog.show();
            }
        }

    }
