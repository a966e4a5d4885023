/*
 * Binds a list of bank card beans to list rows that show the bank name, card type, card number,
 * verify status and a logo read from the app's assets. getView reuses rows through a holder stored
 * in the row's tag. It takes the logo file name from AppConstants.bankIconMap using the bank name
 * as the key. It falls back to BANK_default.png when the name has no entry or the mapped asset
 * cannot be opened. Each bound row is passed to ViewUtils.animateItemIn along with its position.
 */
package com.bradenia.dafy.c2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.RefreshListAdapter;
import com.bradenia.dafy.c2c.bean.uibean.myself.MyBankCardBean;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 我的-银行卡列表适配器
 */
public class BankCardListAdapter extends RefreshListAdapter{
	protected String tagName = "BankCardListAdapter";
	
	/**
	 * This is the same list reference handed to the superclass; getView reads beans from this
	 * field by position.
	 */
	private List<MyBankCardBean> bankCards;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文环境
	 * @param bankCardList 银行卡数据
	 */
	public BankCardListAdapter(Context context, List<MyBankCardBean> bankCardList) {
		super(context, bankCardList);
		this.bankCards = bankCardList;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		BankCardViewHolder holder;
		// A null view means there is no recycled row, so a row is inflated and its child views are
		// cached in a holder; later calls for a recycled row skip findViewById.
		if (view == null) {
			holder = new BankCardViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_myself_mybankcard, null);
			
			holder.logoView=(ImageView) view.findViewById(R.id.df_myself_myBankCard_bankLogo);
			holder.bankNameView = (TextView) view.findViewById(R.id.df_myself_myBankCard_bankName);
			holder.cardTypeView = (TextView) view.findViewById(R.id.df_myself_myBankCard_bankCardType);
			holder.cardNumberView = (TextView) view.findViewById(R.id.df_myself_myBankCard_bankCardNumber);
			holder.verifyStatusView = (TextView) view.findViewById(R.id.df_myself_myBankCard_bankVerifyStatus);
			view.setTag(holder);
		} else {
			holder = (BankCardViewHolder) view.getTag();
		} 
		MyBankCardBean bankCard = bankCards.get(position);
		holder.bankNameView.setText(bankCard.getBankName());
	    holder.cardTypeView.setText(bankCard.getBankCardType());
	    holder.cardNumberView.setText(bankCard.getBankCardNumber());
	    holder.verifyStatusView.setText(bankCard.getBankVerifyStatus());
	    try {
			// A bank name with no entry in bankIconMap selects BANK_default.png. A mapped name
			// whose asset cannot be opened throws IOException, which the catch below handles.
			Drawable db = loadAssetDrawable((AppConstants.bankIconMap.get(bankCard.getBankName()) == null) ? "BANK_default.png" : AppConstants.bankIconMap.get(bankCard.getBankName()));
			holder.logoView.setImageDrawable(db);
		} catch (IOException e) {
			// 找不到对应银行图标时使用默认图标
			try {
				Drawable db = loadAssetDrawable("BANK_default.png");
				holder.logoView.setImageDrawable(db);
			} catch (IOException e1) {
				e1.printStackTrace();
				// If even the default asset fails, the logo is cleared so a recycled row does not
				// keep the previous card's logo.
				holder.logoView.setImageDrawable(null);
			}
		}
	    
        ViewUtils.animateItemIn(context, position, view);
		return view;
	}

	/**
	 * Opens the named asset and decodes it into a Drawable; the stream is closed in finally
	 * whether or not decoding succeeds, and an IOException from open goes to the caller.
	 */
	private Drawable loadAssetDrawable(String assetName) throws IOException {
		InputStream in = context.getAssets().open(assetName);
		try {
			return Drawable.createFromStream(in, null);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Caches the five child views of one inflated row; it is stored as that row's tag.
	 */
	class BankCardViewHolder {
		/**
		 * 银行logo
		 */
        private ImageView logoView;
		
		/**
		 *银行名称
		 */
		private TextView bankNameView;
		
		/**
		 * 银行卡类型
		 */
		private TextView cardTypeView;
		
		/**
		 * 银行卡卡号
		 */
		private TextView cardNumberView;
		
		/**
		 * 验证状态
		 */
		private TextView verifyStatusView;
	}

}
