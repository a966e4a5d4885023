/*
 * Serializable value object for one red packet, passed between screens under "redPackets" and
 * shown in the payment dialogs. Its id and url come from server replies. Money is a long that
 * Utils.formatMoney turns into display text.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

public class RedPacketData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long id;

    /**
     * Title has no setter, so every packet shows this default in the payment and success dialogs.
     */
    private String title = "示例红包";

    private int amount;

    private long money;

    private String content;

    private String url;

    public long getId()
    {
        return this.id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return this.title;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public long getMoney()
    {
        return money;
    }

    public void setMoney(long money)
    {
        this.money = money;
    }

    public String getContent()
    {
        return content;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * Builds the share image from a bundled drawable with the application context; no packet data
     * goes into the image.
     */
    public UMImage createShareImage()
    {
        UMImage image = new UMImage(C2cApp.appContext, 
                R.drawable.df_icon_redbackets_share_image);
        return image;
    }
}
