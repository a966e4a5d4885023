package com.bradenia.dafy.c2c.bean;

import java.math.BigDecimal;

/**
 * 可用额度 (Gson, reply of code "13")
 */
public class AvaliableCreditBean {

	private BigDecimal surplusAmount;

	public BigDecimal getSurplusAmount() {
		return surplusAmount;
	}
	public void setSurplusAmount(BigDecimal surplusAmount) {
		this.surplusAmount = surplusAmount;
	}
}
