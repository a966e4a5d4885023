/*
 * Receives the entered payment password from the password dialog and hashes it with MD5. On
 * success it closes the dialog and passes the packet and hash to the owning prompt's
 * onPasswordVerified. Back and cancel both just close the dialog.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.util.Md5Util;
import com.android.clientengine.util.ToastUtils;

class PayPasswordListener implements PasswordDialog.PasswordDialogListener{
    private final RedPacketData packet;
final PayPasswordPrompt prompt;
PayPasswordListener(PayPasswordPrompt prompt, RedPacketData packet){
    this.prompt=prompt;
    this.packet=packet;
}

        @Override
        public void onConfirm(String pwd, PasswordDialog dialog)
        {
            // 加密支付密码
            String md5 = Md5Util.md5(pwd);
            
            // A null hash keeps the dialog open and only shows a toast, so the user can try again.
            if(md5 != null)
            {
                dialog.cancel();
                
                // 支付订单
                prompt.onPasswordVerified(packet,md5);
            }
            else
            {
                ToastUtils.showShortToast("支付密码加密异常");
                return;
            }
        }
        
        @Override
        public void onBack(PasswordDialog dialog)
        {
            dialog.cancel();
        }

        @Override
        public void onCancel(PasswordDialog dialog)
        {
            dialog.cancel();
        }
    }
