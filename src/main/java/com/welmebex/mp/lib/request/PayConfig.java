/*
 * Serializable holder for a merchant id plus arrays of supported bank names, bank codes and card
 * types, read and written through getters, setters or the four-argument constructor.
 */
package com.welmebex.mp.lib.request;

import java.io.Serializable;

/**
 * 
 * 描述：储存商户号、支持的银行及卡类型等相关信息
 * 
 */
public class PayConfig implements Serializable {

	/**
	 * A fixed serial id keeps serialized instances readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 8213428147428774731L;
	/**
	 * 商户号
	 */
	private String merchantId;
	
	/**
	 * 支持的银行名列表
	 */
	private String bankNames[];
	
	/**
	 * 支持的银行代码列表
	 */
	private String bankCodes[];
	
	/**
	 * 支持的银行卡类型
	 */
	private String cardTypes[];

	
	public String[] getCardTypes() {
		return cardTypes;
	}

	public void setCardTypes(String[] cardTypes) {
		this.cardTypes = cardTypes;
	}

	public PayConfig() {
		
	}

	/**
	 * The arrays are stored by reference, so the caller and this object share the same arrays.
	 */
	public PayConfig(String merchantId, String[] bankNames, String[] bankCodes, String[] cardTypes) {
		super();
		this.merchantId = merchantId;
		this.bankNames = bankNames;
		this.bankCodes = bankCodes;
		this.cardTypes = cardTypes;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String[] getBankNames() {
		return bankNames;
	}

	public void setBankNames(String[] bankNames) {
		this.bankNames = bankNames;
	}

	public String[] getBankCodes() {
		return bankCodes;
	}

	public void setBankCodes(String[] bankCodes) {
		this.bankCodes = bankCodes;
	}
	
}
