/*
 * Holds one row of a bill query result as nineteen properties, with getters, setters and a
 * toString that lists every field. Money amounts are kept as Strings, state and counts as boxed
 * Integer, and the id as a Long. Numeric fields can therefore be null, and amounts must be parsed
 * before any arithmetic. No method derives one field from another.
 */
package com.bradenia.dafy.c2c.bean;

/**
 * 账单查询返回信息
 *
 */
public class BillBean {
	/**
	 * The id is a boxed Long rather than a long, so an unset id reads as null, not 0.
	 */
	private Long lid;
	private String strSerlNum;
	private String strCustomerName;
	private String strCustomerMobile;
	private String strIDNum;
	private String strGoodsName;
	/**
	 * Dates stay Strings in whatever format the source supplied; nothing here parses them.
	 */
	private String dtOrderCreate;
	private String dtRepaymentDate;
	/**
	 * nState and strState are set separately, and changing one leaves the other as it was.
	 */
	private Integer nState;
	private String strState;
	private Integer nCurrentTermNum;
	/**
	 * The n-prefixed money fields are Strings despite the prefix, so summing or comparing them
	 * needs an explicit conversion. For example, new BigDecimal("12.50") gives 12.50, while empty
	 * or non-numeric text throws NumberFormatException.
	 */
	private String nShouldPrincipal;
	private String nShouldInterest;
	private String nLeftPrincipal;
	private String nLeftInterest;
	private String nShouldMoney;
	private String nAlreadyMoney;
	private String strRepayTimeShow;
	/**
	 * This is a boxed Integer that is null when unset, so unboxing it into an int without a null
	 * check throws NullPointerException.
	 */
	private Integer nOrverDays;
	
	public Long getLid() {
		return lid;
	}
	public void setLid(Long lid) {
		this.lid = lid;
	}
	public String getStrSerlNum() {
		return strSerlNum;
	}
	public void setStrSerlNum(String strSerlNum) {
		this.strSerlNum = strSerlNum;
	}
	public String getStrCustomerName() {
		return strCustomerName;
	}
	public void setStrCustomerName(String strCustomerName) {
		this.strCustomerName = strCustomerName;
	}
	public String getStrCustomerMobile() {
		return strCustomerMobile;
	}
	public void setStrCustomerMobile(String strCustomerMobile) {
		this.strCustomerMobile = strCustomerMobile;
	}
	public String getStrIDNum() {
		return strIDNum;
	}
	public void setStrIDNum(String strIDNum) {
		this.strIDNum = strIDNum;
	}
	public String getStrGoodsName() {
		return strGoodsName;
	}
	public void setStrGoodsName(String strGoodsName) {
		this.strGoodsName = strGoodsName;
	}
	public String getDtOrderCreate() {
		return dtOrderCreate;
	}
	public void setDtOrderCreate(String dtOrderCreate) {
		this.dtOrderCreate = dtOrderCreate;
	}
	public String getDtRepaymentDate() {
		return dtRepaymentDate;
	}
	public void setDtRepaymentDate(String dtRepaymentDate) {
		this.dtRepaymentDate = dtRepaymentDate;
	}
	/**
	 * Accessors for the n-prefixed fields keep the lowercase n right after get or set, as in
	 * getnState. Code that looks up properties by name must use that exact spelling.
	 */
	public Integer getnState() {
		return nState;
	}
	public void setnState(Integer nState) {
		this.nState = nState;
	}
	public String getStrState() {
		return strState;
	}
	public void setStrState(String strState) {
		this.strState = strState;
	}
	public Integer getnCurrentTermNum() {
		return nCurrentTermNum;
	}
	public void setnCurrentTermNum(Integer nCurrentTermNum) {
		this.nCurrentTermNum = nCurrentTermNum;
	}
	public String getnShouldPrincipal() {
		return nShouldPrincipal;
	}
	public void setnShouldPrincipal(String nShouldPrincipal) {
		this.nShouldPrincipal = nShouldPrincipal;
	}
	public String getnShouldInterest() {
		return nShouldInterest;
	}
	public void setnShouldInterest(String nShouldInterest) {
		this.nShouldInterest = nShouldInterest;
	}
	public String getnLeftPrincipal() {
		return nLeftPrincipal;
	}
	public void setnLeftPrincipal(String nLeftPrincipal) {
		this.nLeftPrincipal = nLeftPrincipal;
	}
	public String getnLeftInterest() {
		return nLeftInterest;
	}
	public void setnLeftInterest(String nLeftInterest) {
		this.nLeftInterest = nLeftInterest;
	}
	public String getnShouldMoney() {
		return nShouldMoney;
	}
	public void setnShouldMoney(String nShouldMoney) {
		this.nShouldMoney = nShouldMoney;
	}
	public String getnAlreadyMoney() {
		return nAlreadyMoney;
	}
	public void setnAlreadyMoney(String nAlreadyMoney) {
		this.nAlreadyMoney = nAlreadyMoney;
	}
	public String getStrRepayTimeShow() {
		return strRepayTimeShow;
	}
	public void setStrRepayTimeShow(String strRepayTimeShow) {
		this.strRepayTimeShow = strRepayTimeShow;
	}
	public Integer getnOrverDays() {
		return nOrverDays;
	}
	public void setnOrverDays(Integer nOrverDays) {
		this.nOrverDays = nOrverDays;
	}
	@Override
	public String toString() {
		return "BillBean [lid=" + lid + ", strSerlNum=" + strSerlNum
				+ ", strCustomerName=" + strCustomerName
				+ ", strCustomerMobile=" + strCustomerMobile + ", strIDNum="
				+ strIDNum + ", strGoodsName=" + strGoodsName
				+ ", dtOrderCreate=" + dtOrderCreate + ", dtRepaymentDate="
				+ dtRepaymentDate + ", nState=" + nState + ", strState="
				+ strState + ", nCurrentTermNum=" + nCurrentTermNum
				+ ", nShouldPrincipal=" + nShouldPrincipal
				+ ", nShouldInterest=" + nShouldInterest + ", nLeftPrincipal="
				+ nLeftPrincipal + ", nLeftInterest=" + nLeftInterest
				+ ", nShouldMoney=" + nShouldMoney + ", nAlreadyMoney="
				+ nAlreadyMoney + ", strRepayTimeShow=" + strRepayTimeShow
				+ ", nOrverDays=" + nOrverDays + "]";
	}
	
}
