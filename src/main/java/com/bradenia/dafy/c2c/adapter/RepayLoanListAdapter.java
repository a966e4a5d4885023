/*
 * Lists a user's loan repayments on top of RefreshListAdapter, one RepaymentBean per row. getView
 * fills in the card tail, the remaining or overdue days, the bank name and icon, the amount, the
 * dates and the application number. It then attaches a RepaymentDetailClickListener and a
 * RepaymentAdvanceClickListener, which read repayments back from this adapter by position to open
 * the bill-details or advance-repayment screen. Bank icons are read from app assets through
 * loadAssetDrawable, and each bound row is animated in through ViewUtils.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.RepaymentBean;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.android.clientengine.util.ToastUtils;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RepayLoanListAdapter extends RefreshListAdapter {
	/**
	 * This is the same list handed to the superclass, kept package-visible so the two click
	 * listeners can look up the row's RepaymentBean when clicked.
	 */
	List<RepaymentBean> repayments;

	public RepayLoanListAdapter(Context context, List<RepaymentBean> repayments) {
		super(context, repayments);
		this.repayments = repayments;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RepaymentViewHolder holder;

		if(convertView == null) {
			holder = new RepaymentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_repayment_list, null);
			holder.cardNumberView = (TextView) convertView.findViewById(R.id.card_number);
			holder.allottedTimeView = (TextView) convertView.findViewById(R.id.alloted_time);
			holder.applyMoneyView = (TextView) convertView.findViewById(R.id.apply_money);
			holder.repaymentDateView = (TextView) convertView.findViewById(R.id.repayment_date);
			holder.applyNumberView = (TextView) convertView.findViewById(R.id.apply_number);
			holder.applyTimeView = (TextView) convertView.findViewById(R.id.apply_time);
			holder.billDetailButton = (TextView) convertView.findViewById(R.id.df_loan_repaymentDetail_billDetailBtn);
			holder.repayButton = (TextView) convertView.findViewById(R.id.df_loan_repaymentDetail_repaymentBtn);
			holder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.bankIconView = (ImageView) convertView.findViewById(R.id.imgv_bank_icon);
			convertView.setTag(holder);
		}
		else {
			holder = (RepaymentViewHolder) convertView.getTag();
		}

		RepaymentBean repayment = repayments.get(position);
		LogUtils.log("RepaymentBean", "RepaymentBean=" + repayment.toString());
		String bankCardNo = repayment.getBankCardNo();

		// Without a card number a centered toast is shown and the card number text is left blank.
		if(bankCardNo == null) {
			ToastUtils.showCenterToast(context, "bankCardNo为null");
		}

		// Only the last four characters are shown, so "6222001234" becomes 尾号：1234; a non-null
		// number must have at least four characters, or substring throws.
		holder.cardNumberView.setText("尾号：" + (bankCardNo == null ? "" : bankCardNo.substring(bankCardNo.length() - 4)));

		// no remaining-days value: the days text is left blank
		if(TextUtils.isEmpty(repayment.getResidueDays())) {
			holder.allottedTimeView.setText("");
		}
		else {
			// A non-numeric value throws NumberFormatException. A negative count means the payment
			// is overdue: "-3" shows 已逾期3天 in red, while "5" shows 还有5天 in orange.
			int daysLeft = Integer.parseInt(repayment.getResidueDays());
			if(daysLeft < 0) {
				daysLeft = Math.abs(daysLeft);
				holder.allottedTimeView.setText("已逾期" + daysLeft + "天");
				holder.allottedTimeView.setTextColor(Color.RED);
			}
			else {
				holder.allottedTimeView.setText("还有" + daysLeft + "天");
				holder.allottedTimeView.setTextColor(Color.rgb(0xff, 0x77, 0x00));
			}
		}

		holder.bankNameView.setText(repayment.getBankName() == null ? "" : repayment.getBankName());
		holder.applyMoneyView.setText(Utils.formatMoneyString(repayment.getRepayAmount()) + "元");
		holder.repaymentDateView.setText(Utils.formatDashDate(repayment.getDueRepayDate()));
		holder.applyNumberView.setText("JK-" + repayment.getApplyId());
		holder.applyTimeView.setText(Utils.formatDashDate(repayment.getCreateDate()));
		// New listeners are made on every bind, so a recycled row's buttons carry the current
		// position rather than the old one.
		holder.billDetailButton.setOnClickListener(new RepaymentDetailClickListener(this, position));
		holder.repayButton.setOnClickListener(new RepaymentAdvanceClickListener(this, position));
		Drawable dr = null;
		try {
			// A bank name with no entry in bankIconMap uses BANK_default.png. If opening the
			// mapped file fails, the catch below retries with the default, and if that also fails
			// the icon is set to null.
			dr = loadAssetDrawable(AppConstants.bankIconMap.get(repayment.getBankName()) == null ? "BANK_default.png" : AppConstants.bankIconMap.get(repayment.getBankName()));
			holder.bankIconView.setImageDrawable(dr);
		}
		catch(IOException e) {
			try {
				dr = loadAssetDrawable("BANK_default.png");
			}
			catch(IOException e1) {
				e1.printStackTrace();
			}
			holder.bankIconView.setImageDrawable(dr);
		}
		ViewUtils.animateItemIn(context, position, convertView);
		return convertView;
	}

	private Drawable loadAssetDrawable(String name) throws IOException {
		// The asset stream is closed in finally whether or not decoding succeeds; a missing asset
		// makes open throw IOException, which the caller handles.
		InputStream in = context.getAssets().open(name);
		try {
			return Drawable.createFromStream(in, null);
		}
		finally {
			in.close();
		}
	}

	/**
	 * Holds a row's views, which are found once at inflation and reused through the view tag.
	 */
	class RepaymentViewHolder {
		public TextView cardNumberView;
		public TextView allottedTimeView;
		public TextView applyMoneyView;
		public TextView repaymentDateView;
		public TextView applyNumberView;
		public TextView applyTimeView;
		private TextView billDetailButton;
		private TextView repayButton;
		private TextView bankNameView;
		private ImageView bankIconView;
		public TextView dueLabel;
	}
}
