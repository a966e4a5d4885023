/*
 * Handles the server reply to creating a red packet. On code 0 with a record, it stores the
 * returned id and url in the packet and opens the payment password prompt, whose verified password
 * leads to the activity's payRedPacket. Any other reply shows a toast. The commit button is
 * re-enabled however the request ends.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class CreateRedPacketCallback extends BaseActivity.CdoLinkHandler {
    private final RedPacketData packet;
final CreateRedPacketsActivity activity;
    CreateRedPacketCallback(CreateRedPacketsActivity activity,BaseActivity baseActivity
            ,boolean useLoading,boolean useTitleLoading,RedPacketData packet){
        baseActivity.super(useLoading,useTitleLoading);
        this.activity=activity;
        this.packet=packet;
    }

        @Override
        public void onResultCode(TypedRecord ttp, int code, String desc)
        {
            super.onResultCode(ttp, code, desc);
            // Re-enabled here and in onErrorMessage so the user can submit again after any reply
            // or failure.
            activity.commitButton.setEnabled(true);
            if(code == 0)
            {
                if(ttp != null)
                {
                    // 解析出红包ID、url
                    int id = ttp.getInt("lId");
                    String url = ttp.getString("url");
                    packet.setId(id);
                    packet.setUrl(url);
                    
                    // 显示支付密码提示窗
                new CreatePayPrompt(this,activity.context,packet);
                }
                else
                {
                    activity.showToast("数据解析异常");
                }
            }
            else
            {
                activity.showToast(desc);
            }
        }
        
        @Override
        public void onErrorMessage(String msg)
        {
            super.onErrorMessage(msg);
            activity.commitButton.setEnabled(true);
        }

    }
