/*
 * Holds a user's profile and account details: identity, level, credit line, mobile and device
 * data, bank card data with its province and city, sales codes, a repayment date, a state, a
 * surplus amount, a validity window, a verification code, and agreement and pay-password flags.
 * Most getters return fields as stored. getState and getVerificationCode, however, replace a null
 * with a default and write it back into the field, so the first read changes the object.
 * surplusAmount starts at zero instead of null.
 */
package com.bradenia.dafy.c2c.bean;

import java.math.BigDecimal;

public class UserBean {
	private String customerId;
	private String realName;
	private String sex;
	private String customerLevel;
	private String createDate;
	private String bankCardNo;
	private String lineCredit;
	private String userName;
	private String mobile;
	/**
	 * loginTimes is an int, so an unset bean reports 0 logins.
	 */
	private int loginTimes;
	private String finallyEquipment;
	private String isPayPassword; //是否设置支付密码
	private String card_no;
	private String bankType;	//银行类型
	private String bankCode;
	private String bankProvince;
	private String bankCity;
	/**
	 * visibleBankCardNo, bankCardNo and card_no are stored separately, and no method here derives
	 * one from another.
	 */
	private String visibleBankCardNo;
	private String mobileVersion;
	private String departmentCode ;
	private String salesmanCode;
	private String appointRepayDate;
	private String state;
	/**
	 * Each instance creates its own zero. It is used only as the start value of surplusAmount and
	 * in the toString output.
	 */
	private final BigDecimal zeroBigDecimal=new BigDecimal(0);
	/**
	 * Starts at zero so that getSurplusAmount returns a usable BigDecimal on a fresh bean.
	 * setSurplusAmount can still store null, after which the getter returns null.
	 */
	private BigDecimal surplusAmount = zeroBigDecimal;
	private String validStart;
	private String validEnd;
	private String verificationCode;
	private String isHavaAgreement;
	private String thirdName;
	public String getIsHavaAgreement() {
		return isHavaAgreement;
	}

	public void setIsHavaAgreement(String isHavaAgreement) {
		this.isHavaAgreement = isHavaAgreement;
	}

	public String getMobileVersion() {
		return mobileVersion;
	}

	public void setMobileVersion(String mobileVersion) {
		this.mobileVersion = mobileVersion;
	}

	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCustomerLevel() {
		return customerLevel;
	}

	public void setCustomerLevel(String customerLevel) {
		this.customerLevel = customerLevel;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getLineCredit() {
		return lineCredit;
	}

	public void setLineCredit(String lineCredit) {
		this.lineCredit = lineCredit;
	}

	/**
	 * Returns the stored reference, but BigDecimal is immutable, so a caller holding it cannot
	 * change the bean's value.
	 */
	public BigDecimal getSurplusAmount() {		
		return surplusAmount;		
	}

	public void setSurplusAmount(BigDecimal surplusAmount) {
		this.surplusAmount = surplusAmount;
	}

	public String getValidStart() {
		return validStart;
	}

	public void setValidStart(String validStart) {
		this.validStart = validStart;
	}

	public String getValidEnd() {
		return validEnd;
	}

	public void setValidEnd(String validEnd) {
		this.validEnd = validEnd;
	}

	public int getLoginTimes() {
		return loginTimes;
	}

	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}

	public String getFinallyEquipment() {
		return finallyEquipment;
	}

	public void setFinallyEquipment(String finallyEquipment) {
		this.finallyEquipment = finallyEquipment;
	}

	public String getVerificationCode() {
		// A null code is turned into an empty string and saved, so callers can use the result
		// without a null check. After that first read, toString also shows the empty string.
		if(verificationCode==null){
			verificationCode="";
		}
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getIsPayPassword() {
		return isPayPassword;
	}

	public void setIsPayPassword(String isPayPassword) {
		this.isPayPassword = isPayPassword;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankProvince() {
		return bankProvince;
	}

	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}

	public String getBankCity() {
		return bankCity;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

	public String getVisibleBankCardNo() {
		return visibleBankCardNo;
	}

	public void setVisibleBankCardNo(String visibleBankCardNo) {
		this.visibleBankCardNo = visibleBankCardNo;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getSalesmanCode() {
		return salesmanCode;
	}

	public void setSalesmanCode(String salesmanCode) {
		this.salesmanCode = salesmanCode;
	}

	public String getAppointRepayDate() {
		return appointRepayDate;
	}

	public void setAppointRepayDate(String appointRepayDate) {
		this.appointRepayDate = appointRepayDate;
	}

	public String getState() {
		// If no state is set, the first read stores "4" and returns it. A later setState(null)
		// brings this default back on the next read. Before any read, toString still prints
		// state=null.
		if(state==null){
			state="4";
		}
		return state;
	}

	/**
	 * Accepts any string, including null, which getState later turns back into the default.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getThirdName() {
		return thirdName;
	}

	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}

	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so state and verificationCode
		// print as null until their getters have run once.
		return "UserBean [thirdName=" + thirdName + ", zeroBigDecimal="
				+ zeroBigDecimal + ", customerId=" + customerId
				+ ", realName=" + realName + ", sex=" + sex
				+ ", customerLevel=" + customerLevel + ", createDate="
				+ createDate + ", bankCardNo=" + bankCardNo + ", lineCredit="
				+ lineCredit + ", userName=" + userName + ", mobile=" + mobile
				+ ", loginTimes=" + loginTimes + ", finallyEquipment="
				+ finallyEquipment + ", isPayPassword=" + isPayPassword
				+ ", card_no=" + card_no + ", bankType=" + bankType
				+ ", bankCode=" + bankCode + ", bankProvince=" + bankProvince
				+ ", bankCity=" + bankCity + ", visibleBankCardNo="
				+ visibleBankCardNo + ", mobileVersion=" + mobileVersion
				+ ", departmentCode=" + departmentCode + ", salesmanCode="
				+ salesmanCode + ", appointRepayDate=" + appointRepayDate
				+ ", state=" + state + ", surplusAmount=" + surplusAmount
				+ ", validStart=" + validStart + ", validEnd=" + validEnd
				+ ", verificationCode=" + verificationCode + "]";
	}
}
