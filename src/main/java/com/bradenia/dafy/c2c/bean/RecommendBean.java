package com.bradenia.dafy.c2c.bean;

import java.math.BigDecimal;

/**
 * 推荐统计: 推荐人数与佣金
 */
public class RecommendBean {

	private int count;
	private BigDecimal commisionCount;

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public BigDecimal getCommisionCount() {
		return commisionCount;
	}
	public void setCommisionCount(BigDecimal commisionCount) {
		this.commisionCount = commisionCount;
	}
}
