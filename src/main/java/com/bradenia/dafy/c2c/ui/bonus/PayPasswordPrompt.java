/*
 * Base for payment password prompts: building one at once shows a password dialog with the
 * packet's title and formatted amount. The dialog's listener hashes the input and calls
 * onPasswordVerified, which each subclass implements to send the actual payment.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Context;

import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.util.Utils;

public abstract class PayPasswordPrompt
{
    private PasswordDialog dialog;
    
    /*
     * 回调中：拿到加密后的支付密码后处理支付
     */
    public abstract void onPasswordVerified(RedPacketData detail, String pwd);
    
    /**
     * 显示支付密码提示窗
     */
    public PayPasswordPrompt(Context context, RedPacketData detail)
    {
        // 显示支付密码输入提示窗口
        showDialog(context, detail);
    }
    
    private void showDialog(Context context, RedPacketData detail)
    {
        // 先关闭已经打开的窗口
        if (this.dialog != null)
        {
            this.dialog.dismiss();
        }
        
        // 再显示窗口
        this.dialog = new PasswordDialog(context);
        this.dialog.setTitleText("请输入支付密码");
        // Set non-cancelable so that closing is left to the listener's callbacks, each of which
        // calls cancel.
        this.dialog.setCancelable(false);
        this.dialog.setAmount("订单详情：" + detail.getTitle());
        this.dialog.setBankName("交易金额：￥" + Utils.formatMoney(detail.getMoney()));
        this.dialog.setListener(new PayPasswordListener(this, detail));
        this.dialog.show();
        
    }
}
