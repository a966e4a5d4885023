/*
 * Carries the response of a successful product sale: seventeen String fields covering customer,
 * product, pricing, term, signature and order, each with a getter and setter, plus a toString.
 * Every value, prices and times included, is kept as text, so callers must parse before any
 * arithmetic or comparison. Every field starts null.
 */
package com.bradenia.dafy.c2c.bean;

/**
 * 产品销售成功返回参数
 */
public class ProductResultBean {
	//下单时间
	private String createTimeTimestamp;
	//当前时间
	private String currentTimeTimestamp;
	//客户姓名
	private String customerName;
	//下单时间
	private String createTime;
	//商品描述
	private String proRemark;
	//商品价格
	private String proPrice;
	//收货地址
	private String sendAddress;
	//客户电话
	private String customerTel;
	//首付
	private String proFirstPay;
	//订单状态
	private String orderStatus;
	//商品描述2
	private String proRemark2;
	//月供
	private String proPayAMonth;
	//期数
	private String proMothTerm;
	//签名
	private String sign;
	//商品名称
	private String proName;
	//订单总价
	private String orderPrice;
	//订单id
	private String orderId;
	
	/**
	 * The accessors for the two timestamp fields come first here, although the fields are declared
	 * apart. toString prints these two fields last.
	 */
	public String getCurrentTimeTimestamp() {
		return currentTimeTimestamp;
	}
	public void setCurrentTimeTimestamp(String currentTimeTimestamp) {
		this.currentTimeTimestamp = currentTimeTimestamp;
	}
	/**
	 * createTimeTimestamp and createTime are both commented as order time, yet they are separate
	 * Strings. Setting one leaves the other unchanged, and nothing keeps them in agreement.
	 */
	public String getCreateTimeTimestamp() {
		return createTimeTimestamp;
	}
	public void setCreateTimeTimestamp(String createTimeTimestamp) {
		this.createTimeTimestamp = createTimeTimestamp;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getProRemark() {
		return proRemark;
	}
	public void setProRemark(String proRemark) {
		this.proRemark = proRemark;
	}
	public String getProPrice() {
		return proPrice;
	}
	public void setProPrice(String proPrice) {
		this.proPrice = proPrice;
	}
	public String getSendAddress() {
		return sendAddress;
	}
	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}
	public String getCustomerTel() {
		return customerTel;
	}
	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}
	public String getProFirstPay() {
		return proFirstPay;
	}
	public void setProFirstPay(String proFirstPay) {
		this.proFirstPay = proFirstPay;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getProRemark2() {
		return proRemark2;
	}
	public void setProRemark2(String proRemark2) {
		this.proRemark2 = proRemark2;
	}
	/**
	 * proFirstPay, proPayAMonth and proMothTerm are independent Strings. Nothing checks that the
	 * first payment plus the monthly payments over the term add up to proPrice or orderPrice.
	 */
	public String getProPayAMonth() {
		return proPayAMonth;
	}
	public void setProPayAMonth(String proPayAMonth) {
		this.proPayAMonth = proPayAMonth;
	}
	public String getProMothTerm() {
		return proMothTerm;
	}
	public void setProMothTerm(String proMothTerm) {
		this.proMothTerm = proMothTerm;
	}
	/**
	 * sign is stored and returned exactly as given, and toString prints it in full.
	 */
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	@Override
	public String toString() {
		// Fields print in a different order from their declaration, with the two timestamps at the
		// end, and any null field prints as the text null.
		return "ProductResultBean [customerName=" + customerName
				+ ", createTime=" + createTime + ", proRemark=" + proRemark
				+ ", proPrice=" + proPrice + ", sendAddress=" + sendAddress
				+ ", customerTel=" + customerTel + ", proFirstPay="
				+ proFirstPay + ", orderStatus=" + orderStatus
				+ ", proRemark2=" + proRemark2 + ", proPayAMonth="
				+ proPayAMonth + ", proMothTerm=" + proMothTerm + ", sign="
				+ sign + ", proName=" + proName + ", orderPrice=" + orderPrice
				+ ", orderId=" + orderId + ", currentTimeTimestamp="
				+ currentTimeTimestamp + ", createTimeTimestamp="
				+ createTimeTimestamp + "]";
	}
}
