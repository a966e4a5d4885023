/*
 * Draws one card per loan application from LoanDetailsBean entries. Each card shows the bank name
 * and icon, the last four characters of the card, and the application status, number, date, amount
 * and repayment date. The bank icon is read from app assets by a name looked up in
 * AppConstants.bankIconMap. A default asset is used when the bank has no entry or the asset cannot
 * be opened. The status string decides the colours, whether the failure mark shows and whether the
 * repayment-details button stays clickable. The button's listener hands the row position to
 * RepaymentClickListener, which reads the loans field.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.LoanDetailsBean;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LoanDetailsAdapter extends RefreshListAdapter{
	
	/**
	 * Keeps the list passed to the constructor. RepaymentClickListener reads it by position, so it
	 * must match what the list shows.
	 */
	List<LoanDetailsBean> loans;
	
	class LoanDetailsViewHolder{
		private TextView cardNumberText;  //尾号
		private TextView applyStatusText; //申请状态
		private TextView applyNumberText; //申请编号
		private TextView applyTimeText; //申请日期
		private TextView applyMoneyText; //金额
		private TextView repaymentDateText; //还款日
		private TextView repaymentButton; //还款详情
		private TextView bankNameText; //银行名称
		private ImageView statusFailedIconView;//失败对号
		private ImageView bankIconView; 
	}
	
	public LoanDetailsAdapter(Context context, List<LoanDetailsBean> loans) {
		super(context, loans);
		this.loans = loans;
	}

	/**
	 * Opens the named asset and decodes it. The finally block closes the stream whether or not
	 * decoding succeeds, and a missing asset makes open throw IOException.
	 */
	private Drawable loadAssetDrawable(String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			return Drawable.createFromStream(in, null);
		} finally {
			in.close();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup group) {
		LoanDetailsViewHolder viewHolder;
		if(view != null) viewHolder = (LoanDetailsViewHolder)view.getTag();
		else {
			view = LayoutInflater.from(context).inflate(R.layout.item_loan_details, null);
			viewHolder = new LoanDetailsViewHolder();
			viewHolder.cardNumberText = (TextView) view.findViewById(R.id.card_number);
			viewHolder.applyStatusText = (TextView) view.findViewById(R.id.apply_status);
			viewHolder.statusFailedIconView = (ImageView) view.findViewById(R.id.apply_status_failed_icon);
			viewHolder.applyNumberText = (TextView) view.findViewById(R.id.apply_number);
			viewHolder.applyTimeText = (TextView) view.findViewById(R.id.apply_time);
			viewHolder.applyMoneyText = (TextView) view.findViewById(R.id.apply_money);
			viewHolder.repaymentDateText = (TextView) view.findViewById(R.id.repayment_date);
			viewHolder.repaymentButton = (TextView) view.findViewById(R.id.df_loan_repaymentDetailBtn);
			viewHolder.bankNameText = (TextView)view.findViewById(R.id.tv_bank_name);
			viewHolder.bankIconView = (ImageView) view.findViewById(R.id.imgv_bank_icon);
			view.setTag(viewHolder);
		}
		
		LoanDetailsBean bean = loans.get(position);
		viewHolder.bankNameText.setText(bean.getBankName());
		
		try { //防止assets下找不到对应文件
			Drawable drawable;
			// Bank names without a map entry get BANK_default.png directly.
			String bankIconName = AppConstants.bankIconMap.get(bean.getBankName());
			if(bankIconName == null) drawable = loadAssetDrawable("BANK_default.png");
			else drawable =	loadAssetDrawable(AppConstants.bankIconMap.get(bean.getBankName()));
			viewHolder.bankIconView.setImageDrawable(drawable);
		} catch (IOException e1) { 
			Drawable drawable = null;
			try {
				drawable = loadAssetDrawable("BANK_default.png");
			} catch (IOException e) { //不应该进入这个catch的代码块。assets下bank_default.png文件存在
				e.printStackTrace();
			}
			viewHolder.bankIconView.setImageDrawable(drawable);
		}
		
		// The listener is set before the status checks so the failed and pending branches below
		// can remove it again.
		viewHolder.repaymentButton.setOnClickListener(new RepaymentClickListener(this, position));
		
		String cardNumber = bean.getCard_no();
		// Shows only the last four characters, so that 12345678 gives 尾号：5678. The number needs at
		// least four characters for substring.
		viewHolder.cardNumberText.setText("尾号："+cardNumber.substring(cardNumber.length()-4));
		
		String applyState = bean.getApply_status();
		// 申请失败 gives a red status, a grey button with no listener and a visible failure mark. 申请中
		// greys the button the same way but hides the mark. 申请成功 shows green with a black,
		// clickable button. Any other status keeps the listener and leaves the button colour
		// unchanged.
		if("申请失败".equals(applyState)){
			viewHolder.applyStatusText.setTextColor(Color.RED);
			viewHolder.repaymentButton.setTextColor(Color.GRAY);
			viewHolder.repaymentButton.setOnClickListener(null);
			viewHolder.statusFailedIconView.setVisibility(View.VISIBLE);
		}else if("申请中".equals(applyState)){
			viewHolder.applyStatusText.setTextColor(Color.BLACK);
			viewHolder.repaymentButton.setTextColor(Color.GRAY);
			viewHolder.repaymentButton.setOnClickListener(null);
			viewHolder.statusFailedIconView.setVisibility(View.GONE);
		}else if("申请成功".equals(applyState)){
			viewHolder.applyStatusText.setTextColor(Color.GREEN);
			viewHolder.repaymentButton.setTextColor(Color.BLACK);
			viewHolder.statusFailedIconView.setVisibility(View.GONE);
		}else {
			viewHolder.applyStatusText.setTextColor(Color.BLACK);
			viewHolder.statusFailedIconView.setVisibility(View.GONE);
		}
		
		viewHolder.applyStatusText.setText(applyState);
		// The application number is the bean id with a JK- prefix, so id 105 shows JK-105.
		viewHolder.applyNumberText.setText("JK-"+bean.getId());
		viewHolder.applyTimeText.setText(bean.getStartDate());
		// getBorrowAmount must not be null, since toString is called on it before formatting.
		viewHolder.applyMoneyText.setText(Utils.formatMoneyString(bean.getBorrowAmount().toString())+"元");
		viewHolder.repaymentDateText.setText(bean.getEndDate());
		ViewUtils.animateItemIn(context, position, view);
		
		return view;
	}
	
}
