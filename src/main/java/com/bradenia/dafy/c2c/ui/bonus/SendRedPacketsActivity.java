/*
 * Shows how much money went into how many packets. The data comes from the RedPacketData
 * serialized under "redPackets" in the intent's "bundle" extra. A ShareManager is prepared from
 * the packet's title, content, url and share image, and the send button is wired only when a
 * packet arrived.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.ShareInfo;
import com.bradenia.dafy.c2c.ui.ShareManager;
import com.bradenia.dafy.c2c.util.Utils;
import com.umeng.socialize.media.UMImage;

/**
 * 发送红包页面
 */

public class SendRedPacketsActivity extends BaseActivity {
	private TextView messageText;
	private Button sendButton;
	ShareManager shareManager; //分享管理
	private RedPacketData packet;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_send_redpackets);
		setTitle("发送达赏");
		//设置标题色彩
		titleBar.setHeadColorRes(getResources().getColor(R.color.redpackets_title_color));
		messageText = (TextView) findViewById(R.id.df_redPackets_sendMessage);
		sendButton = (Button) findViewById(R.id.df_redPackets_sendRedPackets);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// A missing bundle, key or packet leaves packet and shareManager null and shows a toast
		// instead.
		if (bundle != null && bundle.containsKey("redPackets")) {
			this.packet = (RedPacketData) bundle.getSerializable("redPackets");
			if (packet != null) {

				String title = packet.getTitle(); //分享标题
				String content = packet.getContent();//分享内容
				String url = packet.getUrl();//分享的URL
				UMImage image = this.packet.createShareImage();//分享的缩略图
				ShareInfo info = new ShareInfo(title, content, url, image,
                        ShareInfo.ShareType.SHARE_REDPACKETS);//分享的内容实体类
				shareManager = new ShareManager(context, info);//分享管理类
				// Called directly so the message text is set as soon as packet is known.
				registerListeners();
			} else {
				showToast("界面传递参数失败");
			}
		} else {
			showToast("界面传递参数失败");
		}

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void refreshData() {
		// Without a packet the send button stays without a listener and a toast is shown.
		if (packet != null) {
			sendButton.setOnClickListener(new SendRedPacketsClickListener(this));
		} else {
			showToast("界面传递参数失败");
		}
	}

	@Override
	protected void registerListeners() {
		if (packet != null) {
			// Money formatted by Utils.formatMoney and an amount of 5 give the text …元成功装入5个达赏.
			String moneyTotal = Utils.formatMoney(packet.getMoney()); //红包金额
			int number = packet.getAmount(); //红包个数
			messageText.setText(moneyTotal + "元成功装入" + number + "个达赏");
		}
	}

}
