package com.bradenia.dafy.c2c.bean.uibean.shop;

/**
 * 收货人信息
 */
public class ReceiverInfoBean {

	private long addressId;
	private long customerId;
	private String receiverName;
	private String receiverPhone;
	private String receiverDistrict;
	private String receiverDetailsAddress;
	private boolean defaultAddress;

	public long getAddressId() {
		return addressId;
	}
	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public String getReceiverDistrict() {
		return receiverDistrict;
	}
	public void setReceiverDistrict(String receiverDistrict) {
		this.receiverDistrict = receiverDistrict;
	}
	public String getReceiverDetailsAddress() {
		return receiverDetailsAddress;
	}
	public void setReceiverDetailsAddress(String receiverDetailsAddress) {
		this.receiverDetailsAddress = receiverDetailsAddress;
	}
	public boolean isDefaultAddress() {
		return defaultAddress;
	}
	public void setDefaultAddress(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}
}
