/*
 * Shows one red packet's details, either sent or received, chosen by the state passed in the
 * intent, where 11 marks a received packet. Intent extras fill the header labels and the share
 * info. loadData then pages the matching grab list from RedPacketQueryService, and fillRedPackets
 * turns each page's records into rows kept in redPackets. showDetail is reached from
 * AmountQueryCallback after requestPacketTotals; it fills the count and money totals, redraws the
 * list and stops pull-up loading once the list holds as many rows as the packet's count. For
 * states 2, 3 and 11 a title bar button shares through the ShareManager built in initView2.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.RedPacketDetailsAdapter;
import com.bradenia.dafy.c2c.bean.RedPacketListBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.ShareInfo;
import com.bradenia.dafy.c2c.ui.ShareManager;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.bradenia.dafy.c2c.util.Utils;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * 我发出的/我收到的 的红包详情页面
 */
public class RedPacketsDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * offset is the row position sent as nPageIndex, and pageIndex is the page number it is
	 * derived from. Both are recomputed on every list request.
	 */
	private int offset = 0;
	private int pageIndex = offset;
	private int pageSize = 10;
	private String logTag = RedPacketsDetailsActivity.class.getSimpleName();

	private RedPacketDetailsAdapter adapter;
	PullToRefreshListView refreshList;
	private ArrayList<RedPacketListBean> redPackets;
	private ListView listView;
	private int amount = 0;  //达赏个数
	private TextView titleText, timeText, statusText, centerMoneyText,
			redNumberText, redMoneyText, rightMessageText, contentText,
			behindText, noneMessageText, noneMessageNewText;
	private LinearLayout bottomLayout;
	private android.widget.RelativeLayout bottomRelativeLayout;
	/**
	 * Packet state from the intent extra "state", or -1 when it is absent. 11 selects the received
	 * view; 2, 3 and 4 set the sent view's status labels.
	 */
	int state2; //标记 红包状态
	private ShareManager shareManager; //分享红包
	private String time, money, content, senderName;// 时间，金额，内容，发送人
	/**
	 * Packet id from the intent extra "id", or -1 when it is absent. Every query in this class
	 * sends it as redPacketId.
	 */
	private long packetId;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_red_packets_details);
		setTitle("达赏详情");
		titleBar.setHeadColorRes(getResources().getColor(R.color.redpackets_title_color));

		refreshList = (PullToRefreshListView) findViewById(R.id.dafy_loan_go_pullToRefreshListView);
		listView = refreshList.getRefreshableView();
		// BOTH allows pull-down refresh and pull-up loading. showDetail narrows it to
		// PULL_FROM_START once all rows are loaded.
		refreshList.setMode(Mode.BOTH);
		refreshList.setShowIndicator(false);// 去掉箭头

		// redPackets holds every loaded row. showDetail passes it to the adapter with setItems
		// before it redraws.
		redPackets = new ArrayList<RedPacketListBean>();
		adapter = new RedPacketDetailsAdapter(context, redPackets);
		listView.setAdapter(adapter);

		titleText = (TextView) findViewById(R.id.tv_left);
		statusText = (TextView) findViewById(R.id.tv_middle);
		timeText = (TextView) findViewById(R.id.tv_right);
		centerMoneyText = (TextView) findViewById(R.id.tv_center_money);

		redNumberText = (TextView) findViewById(R.id.tv_red_number_left);

		redMoneyText = (TextView) findViewById(R.id.tv_red_money_left);
		rightMessageText = (TextView) findViewById(R.id.tv_right_message);
		contentText = (TextView) findViewById(R.id.tv_content);
		behindText = (TextView) findViewById(R.id.tv_behind);
		noneMessageText = (TextView) findViewById(R.id.tv_none_message);
		noneMessageNewText = (TextView) findViewById(R.id.tv_none_message_new);

		bottomLayout = (LinearLayout) findViewById(R.id.ll_below);
		bottomRelativeLayout = (android.widget.RelativeLayout) findViewById(R.id.rl_beolw);

		time = getIntent().getStringExtra("time");
		money = getIntent().getStringExtra("money");
		content = getIntent().getStringExtra("strRedContent");
		state2 = getIntent().getIntExtra("state", -1);
		packetId = getIntent().getLongExtra("id", -1);
		senderName = getIntent().getStringExtra("name");
		// amount feeds the 共N个 text in showDetail. registerListeners reads the same extra again on
		// its own.
		amount = getIntent().getIntExtra("amount", -1);
		//分享的文字
		String strShareText = content;
		//分享的图片
		UMImage umImage = new UMImage(context,
				R.drawable.df_icon_redbackets_share_image);
		//分享的枚举
		ShareInfo.ShareType type = ShareInfo.ShareType.SHARE_REDPACKETS;
		//新建分享实体类
		ShareInfo info = new ShareInfo("达飞达赏", strShareText,
				getIntent().getStringExtra("url"), umImage, type);
		//设置分享管理类的实例
		shareManager = new ShareManager(context, info);
	}

	@Override
	protected void loadData() {
		// 11 is the received state. Every other state, including the -1 default, loads the sent
		// packet's grab list.
		if (state2 == 11) {//收到的达赏
			this.loadReceivedList(true, true);

		} else {
			this.loadRobList(true, true);
		}

	}

	@Override
	protected void refreshData() {
		refreshList
				.setOnRefreshListener(new RedPacketsDetailsRefreshListener(this));
	}

	@Override
	protected void registerListeners() {
		// For a received packet, showDetail fills the labels later, so this branch only shows a
		// toast.
		if (state2 == 11) {//收到的达赏
			showToast("数据问题，不可能为空！");

		} else {// 发出的红包
			// The sent view starts with counts of 0 and 0.00 until the totals arrive; showDetail
			// then overwrites them.
			centerMoneyText.setVisibility(View.GONE); //隐藏中间金额
			//设置标题详情显示内容
			titleText.setText("我发出的达飞达赏");
			//设置红包状态
			if (state2 == 2) {//进行中
				statusText.setText("（进行中）");
				rightMessageText.setText("共"
						+ getIntent().getIntExtra("amount", -1) + "个，"
						+ money + "元");
				// An in-progress sent packet hides the grab list and shows noneMessageNewText in
				// its place.
				refreshList.setVisibility(View.GONE);
				noneMessageNewText.setVisibility(View.VISIBLE);
				rightMessageText.setVisibility(View.VISIBLE);

				showShareButton();
			}
			if (state2 == 3) { // 已关闭
				statusText.setText("（已关闭）");
				noneMessageNewText.setVisibility(View.VISIBLE);
				refreshList.setVisibility(View.GONE);

				showShareButton();
			}
			if (state2 == 4) { // 已过期
				statusText.setText("（已过期）");
				// An expired packet hides both bottom layouts and shows only noneMessageText. It
				// gets no share button.
				bottomLayout.setVisibility(View.GONE);
				bottomRelativeLayout.setVisibility(View.GONE);
				noneMessageText.setVisibility(View.VISIBLE);
			}
			timeText.setText(time);
			contentText.setText(content);
			redNumberText.setText("0");
			redMoneyText.setText("0.00");

		}
	}

	/**
	 * Forwards to showDetail. AmountQueryCallback calls it with the cdoRedPacketAmountMoney
	 * struct.
	 */
	static void access$1100(RedPacketsDetailsActivity activity, TypedRecord packets) {
		activity.showDetail(packets);
	}

	/**
	 * Fills the header from the intent fields and the grab totals from packets, which must carry
	 * amount and money, then redraws the list.
	 */
	private void showDetail(TypedRecord packets) {
		if (state2 == 11) {
			titleText.setText(senderName + "发的达赏");
			statusText.setText("（进行中）");
			rightMessageText.setText("我 收到" + money + "元");
			rightMessageText.setVisibility(View.VISIBLE);

			showShareButton();

		} else {
			// Any state other than 11 gets the sent-packet title. The checks for 2, 3 and 4 below
			// then set the status text.
			centerMoneyText.setVisibility(View.GONE);
			titleText.setText("我发出的达飞达赏");

		}
		if (state2 == 2) {
			statusText.setText("（进行中）");
			rightMessageText.setText("共" + amount + "个，" + money + "元");
			rightMessageText.setVisibility(View.VISIBLE);
			showShareButton();
		}
		if (state2 == 3) {
			statusText.setText("（已关闭）");
			showShareButton();
		}
		if (state2 == 4) {
			statusText.setText("（已过期）");
		}
		timeText.setText(time);
		contentText.setText(content);
		// A closed packet adds the 已全部抢完 suffix. Both branches set the count and money the same
		// way.
		if (state2 == 3) {
			redNumberText.setText(packets.getInt("amount") + "");
			redMoneyText.setText(NetworkUtil.formatMoney(packets.getLong("money")));
			behindText.setText("元，已全部抢完");
		} else {
			redNumberText.setText(packets.getInt("amount") + "");
			redMoneyText.setText(NetworkUtil.formatMoney(packets.getLong("money")));
		}
		// adapter is private, and within this class only here is it notified, so rows added by
		// fillRedPackets reach the screen at this point.
		adapter.setItems(redPackets);
		adapter.notifyDataSetChanged();
		// With packet amount 5 and 5 rows loaded, pull-up loading is turned off. With 3 rows the
		// mode is left as it was.
		if (redPackets.size() >= packets.getInt("amount")) {
			refreshList.setMode(Mode.PULL_FROM_START);// 单独设置为只在头部刷新
		}

	}

	// 在标题栏显示分享按钮
	private void showShareButton() {
		titleBar.setRightSetText("分享");
		titleBar.setRightSetClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's right text view triggers sharing, and showShareButton wires it up.
		if (v == titleBar.getRightSetText()) {//分享红包
			shareManager.share();
		}
	}

	/**
	 * Forwards to loadRobList with the same arguments.
	 */
	static void access$1200(RedPacketsDetailsActivity activity, boolean refresh, boolean showLoading) {
		activity.loadRobList(refresh, showLoading);
	}

	/**
	 * Requests one page of receiveRedPacketList. RedPacketDetailsResponseCallback receives the
	 * reply along with refresh.
	 */
	final void loadReceivedList(boolean refresh, boolean showLoading) {
		Log.i(logTag, "我的达赏");
		if (refresh) {
			pageIndex = 0;
		} else {
			// Loading more starts after the rows already held: 20 rows with pageSize 10 give
			// pageIndex 2 and offset 20.
			pageIndex = redPackets.size() / pageSize;
		}
		offset = pageSize * pageIndex;
		TypedRecord cdoRequest = new TypedRecord();
		cdoRequest.putString("strServiceName", "RedPacketQueryService");
		cdoRequest.putString("strTransName", "receiveRedPacketList");

		cdoRequest.putLong("redPacketId", packetId);
		// nPageIndex carries the row offset, not the page number.
		cdoRequest.putInt("nPageIndex", offset);
		cdoRequest.putInt("nPageSize", pageSize);
		logMessage("cdoRequest" + cdoRequest);
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, cdoRequest,
				new RedPacketDetailsResponseCallback(this, this, false, false,
						refresh));
	}

	// 查询红包发放详情
	final void requestPacketTotals() {
		// Asks findRPAmountMoney for the packet's totals. AmountQueryCallback passes the result on
		// to showDetail.
		TypedRecord cdoRequest = new TypedRecord();
		cdoRequest.putString("strServiceName", "RedPacketQueryService");
		cdoRequest.putString("strTransName", "findRPAmountMoney");
		cdoRequest.putLong("redPacketId", packetId);
		HttpHelper.sendTransactionWithCallback(AppConstants.rpUrl, cdoRequest,
				new AmountQueryCallback(this, this, false, false));
	}

	/**
	 * Pages the same way as loadReceivedList, but queries getRobRedPacketList and also sends
	 * state2 as status. RobRedPacketResponseCallback receives refresh.
	 */
	void loadRobList(boolean refresh, boolean showLoading) {
		Log.i(logTag, "发的达赏");
		if (refresh) {
			pageIndex = 0;
		} else {
			pageIndex = redPackets.size() / pageSize;
		}
		offset = pageSize * pageIndex;
		TypedRecord cdoRequest = new TypedRecord();
		cdoRequest.putString("strServiceName", "RedPacketQueryService");
		cdoRequest.putString("strTransName", "getRobRedPacketList");
		cdoRequest.putLong("redPacketId", packetId);
		cdoRequest.putInt("nPageIndex", offset);
		cdoRequest.putInt("nPageSize", pageSize);
		cdoRequest.putInt("status", state2);
		HttpHelper
				.sendTransactionWithCallback(AppConstants.rpUrl, cdoRequest,
						new RobRedPacketResponseCallback(this, this, false,
								false, refresh));
	}

	/**
	 * Forwards to fillRedPackets with the same arguments.
	 */
	static void access$1500(RedPacketsDetailsActivity activity, TypedRecord[] dafyLoanSends, boolean clearList) {
		activity.fillRedPackets(dafyLoanSends, clearList);
	}

	/**
	 * clearList true replaces the rows, as on refresh, and false appends a page. A null array adds
	 * nothing, but a requested clear still happens.
	 */
	void fillRedPackets(TypedRecord[] dafyLoanSends, boolean clearList) {
		if (clearList) {
			this.redPackets.clear();
		}
		if (dafyLoanSends != null) {
			for (TypedRecord cdoRobDetailsInfo : dafyLoanSends) {
				RedPacketListBean bean = new RedPacketListBean();
				// A row is labelled with the grabber's padded name when one is present, else with
				// the masked phone. A phone equal to the user's mobile overrides both with 我.
				if (cdoRobDetailsInfo.contains("name")
						&& cdoRobDetailsInfo.getString("name") != null) {
					bean.setFirst("     " + cdoRobDetailsInfo.getString("name")
							+ "      ");
				} else {
					bean.setFirst(Utils.maskPhoneNumber(cdoRobDetailsInfo
							.getString("phone")));
				}
				if (cdoRobDetailsInfo.getString("phone").equals(mobile)) {
					bean.setFirst("        我         ");
				}
				// Money arrives as a long, is formatted by NetworkUtil.formatMoney, and then 元 is
				// appended.
				bean.setSecond(NetworkUtil
						.formatMoney(cdoRobDetailsInfo.getLong("money")) + "元");
				bean.setThird(cdoRobDetailsInfo.getString("date"));
				this.redPackets.add(bean);
			}
		}
	}

}
