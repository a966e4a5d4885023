package com.welmebex.mp.lib.message;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String statusDesc;

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	private String mid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	private String oid;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	private String orderIndex;

	public String getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(String orderIndex) {
		this.orderIndex = orderIndex;
	}

	private String pMode;

	public String getPMode() {
		return pMode;
	}

	public void setPMode(String pMode) {
		this.pMode = pMode;
	}

	private String pStatus;

	public String getPStatus() {
		return pStatus;
	}

	public void setPStatus(String pStatus) {
		this.pStatus = pStatus;
	}

	private String pString;

	public String getPString() {
		return pString;
	}

	public void setPString(String pString) {
		this.pString = pString;
	}

	private String amount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	private String moneyType;

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	private String isVirement;

	public String getIsVirement() {
		return isVirement;
	}

	public void setIsVirement(String isVirement) {
		this.isVirement = isVirement;
	}

	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	private String payDate;

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	private String merData;

	public String getMerData() {
		return merData;
	}

	public void setMerData(String merData) {
		this.merData = merData;
	}

	private String rcvName;

	public String getRcvName() {
		return rcvName;
	}

	public void setRcvName(String rcvName) {
		this.rcvName = rcvName;
	}

	private String cardNo;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	private String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	private String errorAction;

	public String getErrorAction() {
		return errorAction;
	}

	public void setErrorAction(String errorAction) {
		this.errorAction = errorAction;
	}

	private String responseTimes;

	public String getResponseTimes() {
		return responseTimes;
	}

	public void setResponseTimes(String responseTimes) {
		this.responseTimes = responseTimes;
	}

	private String orderImage;

	public String getOrderImage() {
		return orderImage;
	}

	public void setOrderImage(String orderImage) {
		this.orderImage = orderImage;
	}

	private String rcvAddr;

	public String getRcvAddr() {
		return rcvAddr;
	}

	public void setRcvAddr(String rcvAddr) {
		this.rcvAddr = rcvAddr;
	}

	private String ordMail;

	public String getOrdMail() {
		return ordMail;
	}

	public void setOrdMail(String ordMail) {
		this.ordMail = ordMail;
	}

	private String idType;

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	private String idNumber;

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	private String orderDate;

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	private String merName;

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	private String cskMerDate;

	public String getCskMerDate() {
		return cskMerDate;
	}

	public void setCskMerDate(String cskMerDate) {
		this.cskMerDate = cskMerDate;
	}

	private String cskGotoUrl;

	public String getCskGotoUrl() {
		return cskGotoUrl;
	}

	public void setCskGotoUrl(String cskGotoUrl) {
		this.cskGotoUrl = cskGotoUrl;
	}

	private String cskRcvName;

	public String getCskRcvName() {
		return cskRcvName;
	}

	public void setCskRcvName(String cskRcvName) {
		this.cskRcvName = cskRcvName;
	}

	private String serviceType;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	private String ordTel;

	public String getOrdTel() {
		return ordTel;
	}

	public void setOrdTel(String ordTel) {
		this.ordTel = ordTel;
	}

	private String productType;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	private String idName;

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	private String idCountry;

	public String getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(String idCountry) {
		this.idCountry = idCountry;
	}

	private String idAddress;

	public String getIdAddress() {
		return idAddress;
	}

	public void setIdAddress(String idAddress) {
		this.idAddress = idAddress;
	}

	private String userRef;

	public String getUserRef() {
		return userRef;
	}

	public void setUserRef(String userRef) {
		this.userRef = userRef;
	}

	private String billStreet;

	public String getBillStreet() {
		return billStreet;
	}

	public void setBillStreet(String billStreet) {
		this.billStreet = billStreet;
	}

	private String billCity;

	public String getBillCity() {
		return billCity;
	}

	public void setBillCity(String billCity) {
		this.billCity = billCity;
	}

	private String billState;

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	private String billPost;

	public String getBillPost() {
		return billPost;
	}

	public void setBillPost(String billPost) {
		this.billPost = billPost;
	}

	private String billCountry;

	public String getBillCountry() {
		return billCountry;
	}

	public void setBillCountry(String billCountry) {
		this.billCountry = billCountry;
	}

	private String billPhone;

	public String getBillPhone() {
		return billPhone;
	}

	public void setBillPhone(String billPhone) {
		this.billPhone = billPhone;
	}

	private String billEmail;

	public String getBillEmail() {
		return billEmail;
	}

	public void setBillEmail(String billEmail) {
		this.billEmail = billEmail;
	}

	private String shipStreet;

	public String getShipStreet() {
		return shipStreet;
	}

	public void setShipStreet(String shipStreet) {
		this.shipStreet = shipStreet;
	}

	private String shipCity;

	public String getShipCity() {
		return shipCity;
	}

	public void setShipCity(String shipCity) {
		this.shipCity = shipCity;
	}

	private String shipState;

	public String getShipState() {
		return shipState;
	}

	public void setShipState(String shipState) {
		this.shipState = shipState;
	}

	private String shipPost;

	public String getShipPost() {
		return shipPost;
	}

	public void setShipPost(String shipPost) {
		this.shipPost = shipPost;
	}

	private String shipCountry;

	public String getShipCountry() {
		return shipCountry;
	}

	public void setShipCountry(String shipCountry) {
		this.shipCountry = shipCountry;
	}

	private String shipPhone;

	public String getShipPhone() {
		return shipPhone;
	}

	public void setShipPhone(String shipPhone) {
		this.shipPhone = shipPhone;
	}

	private String shipEmail;

	public String getShipEmail() {
		return shipEmail;
	}

	public void setShipEmail(String shipEmail) {
		this.shipEmail = shipEmail;
	}

	private String merData1;

	public String getMerData1() {
		return merData1;
	}

	public void setMerData1(String merData1) {
		this.merData1 = merData1;
	}

	private String merData2;

	public String getMerData2() {
		return merData2;
	}

	public void setMerData2(String merData2) {
		this.merData2 = merData2;
	}

	private String merData3;

	public String getMerData3() {
		return merData3;
	}

	public void setMerData3(String merData3) {
		this.merData3 = merData3;
	}

	private String merData4;

	public String getMerData4() {
		return merData4;
	}

	public void setMerData4(String merData4) {
		this.merData4 = merData4;
	}

	private String merData5;

	public String getMerData5() {
		return merData5;
	}

	public void setMerData5(String merData5) {
		this.merData5 = merData5;
	}

	private String merData6;

	public String getMerData6() {
		return merData6;
	}

	public void setMerData6(String merData6) {
		this.merData6 = merData6;
	}

	private String merData7;

	public String getMerData7() {
		return merData7;
	}

	public void setMerData7(String merData7) {
		this.merData7 = merData7;
	}

	private String merData8;

	public String getMerData8() {
		return merData8;
	}

	public void setMerData8(String merData8) {
		this.merData8 = merData8;
	}

	private String merData9;

	public String getMerData9() {
		return merData9;
	}

	public void setMerData9(String merData9) {
		this.merData9 = merData9;
	}

	private String merData10;

	public String getMerData10() {
		return merData10;
	}

	public void setMerData10(String merData10) {
		this.merData10 = merData10;
	}

	private String merData11;

	public String getMerData11() {
		return merData11;
	}

	public void setMerData11(String merData11) {
		this.merData11 = merData11;
	}

	private String merData12;

	public String getMerData12() {
		return merData12;
	}

	public void setMerData12(String merData12) {
		this.merData12 = merData12;
	}

	private String merData13;

	public String getMerData13() {
		return merData13;
	}

	public void setMerData13(String merData13) {
		this.merData13 = merData13;
	}

	private String merData14;

	public String getMerData14() {
		return merData14;
	}

	public void setMerData14(String merData14) {
		this.merData14 = merData14;
	}

	private String merData15;

	public String getMerData15() {
		return merData15;
	}

	public void setMerData15(String merData15) {
		this.merData15 = merData15;
	}

	private String merData16;

	public String getMerData16() {
		return merData16;
	}

	public void setMerData16(String merData16) {
		this.merData16 = merData16;
	}

	private String merData17;

	public String getMerData17() {
		return merData17;
	}

	public void setMerData17(String merData17) {
		this.merData17 = merData17;
	}

	private String merData18;

	public String getMerData18() {
		return merData18;
	}

	public void setMerData18(String merData18) {
		this.merData18 = merData18;
	}

	private String merData19;

	public String getMerData19() {
		return merData19;
	}

	public void setMerData19(String merData19) {
		this.merData19 = merData19;
	}

	private String travelType;

	public String getTravelType() {
		return travelType;
	}

	public void setTravelType(String travelType) {
		this.travelType = travelType;
	}

	private String travelRoute;

	public String getTravelRoute() {
		return travelRoute;
	}

	public void setTravelRoute(String travelRoute) {
		this.travelRoute = travelRoute;
	}

	private String travelDepartTime;

	public String getTravelDepartTime() {
		return travelDepartTime;
	}

	public void setTravelDepartTime(String travelDepartTime) {
		this.travelDepartTime = travelDepartTime;
	}

	private String isShowMerName;

	public String getIsShowMerName() {
		return isShowMerName;
	}

	public void setIsShowMerName(String isShowMerName) {
		this.isShowMerName = isShowMerName;
	}

	private String siteName;

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	private String rmbAmount;

	public String getRmbAmount() {
		return rmbAmount;
	}

	public void setRmbAmount(String rmbAmount) {
		this.rmbAmount = rmbAmount;
	}

	private String itemQuantity;

	public String getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(String itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	private String itemUnitPrice;

	public String getItemUnitPrice() {
		return itemUnitPrice;
	}

	public void setItemUnitPrice(String itemUnitPrice) {
		this.itemUnitPrice = itemUnitPrice;
	}

	private String extraInfo;

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	private String orderStatus;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	private String receiverPostcode;

	public String getReceiverPostcode() {
		return receiverPostcode;
	}

	public void setReceiverPostcode(String receiverPostcode) {
		this.receiverPostcode = receiverPostcode;
	}

	private String bankCode;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
