/*
 * Routes a tap on a sent red packet row by its getFourth() value. A value of 0 opens the
 * ready-to-pay screen, 1 rebuilds a RedPacketData from the row and opens the sending screen, and
 * any other value opens the details screen. Text fields are trimmed before they are passed on, and
 * money strings lose their first character.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.bean.RedPacketListBean;

class SendedItemClickListener implements AdapterView.OnItemClickListener {

final SendedRedPacketsActivity activity;
    SendedItemClickListener(SendedRedPacketsActivity activity){
        this.activity=activity;
    }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if(view != null && id != -1){
                RedPacketListBean ditem = (RedPacketListBean)activity.adapter.getItem((int) id);
                if(ditem != null){
                    if (ditem.getFourth() == 0) {
                        Intent stopPayIntent=new Intent(activity,SendDetailsReadyPayActivity.class);
                        stopPayIntent.putExtra("id", ditem.getId());
                        stopPayIntent.putExtra("strRedContent", ditem.getStrRedContent().trim());
                        stopPayIntent.putExtra("url",ditem.getUrl().trim());
                        activity.startActivity(stopPayIntent);
                    }else if (ditem.getFourth() == 1) {
                        //跳转到发送界面
                        RedPacketData detail = new RedPacketData();
                        detail.setAmount(ditem.getAmount());
                        detail.setId(ditem.getId());
                        detail.setContent(ditem.getStrRedContent().trim());
                        
                        // 去掉金额的首字符及末尾的0
                        String fee = ditem.getSecond().substring(1,
                                ditem.getSecond().length());
                        if(fee.endsWith("0"))
                        {
                            fee = fee.substring(0, fee.length() - 1);
                        }
                        if(fee.endsWith("0"))
                        {
                            fee = fee.substring(0, fee.length() - 2);
                        }
                        // Everything from the decimal point on is dropped, so only the whole part
                        // counts: "1,200.5" becomes "1,200".
                        int dot = fee.indexOf('.');
                        if(dot >= 0)
                        {
                            fee = fee.substring(0, dot);
                        }
                        // Once the commas are gone, "1,200" parses as 1200; text that is not a
                        // number makes Long.parseLong throw NumberFormatException.
                        long money = Long.parseLong(fee.replace(",", ""));
                        detail.setMoney(money);
                        detail.setUrl(ditem.getUrl().trim());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPackets", detail);
                        // Uses the same "redPackets" key that the successful-payment path uses to
                        // open this screen.
                        activity.openActivity(SendRedPacketsActivity.class,bundle);
                    }else{
                        Intent speedIntent = new Intent(activity, RedPacketsDetailsActivity.class);
                        speedIntent.putExtra("state", ditem.getFourth());
                        speedIntent.putExtra("id", ditem.getId());
                        speedIntent.putExtra("name", ditem.getFirst());
                        speedIntent.putExtra("time", ditem.getThird());
                        // The details screen gets money as text with its first character removed,
                        // unlike branch 1, which parses it into a number.
                        speedIntent.putExtra("money", ditem.getSecond().substring(1,
                                ditem.getSecond().length()));
                        speedIntent.putExtra("strRedContent", ditem.getStrRedContent().trim());
                        speedIntent.putExtra("url", ditem.getUrl().trim());
                        speedIntent.putExtra("amount", ditem.getAmount());
                        activity.startActivity(speedIntent);
                    }
                }
            }
        }}
