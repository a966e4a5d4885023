/*
 * Holds the eight string fields of a payment result message, each read and written through a plain
 * getter and setter, with toString listing them all in declaration order. No field is parsed or
 * checked, so amount stays text exactly as given.
 */
package com.welmebex.mp.lib.message;

public class PaymentSmsMessage {
	private String status;
	private String statusdesc;
	private String mid;
	private String oid;
	private String amount;
	private String moneytype;
	private String tokenid;
	private String sign;
	
	/**
	 * Leaves every field null until its setter is called.
	 */
	public PaymentSmsMessage() {
		
	}

	/**
	 * Assigns the arguments in the order status, statusdesc, mid, oid, amount, moneytype, tokenid,
	 * sign; since all eight are String, passing two of them in the wrong order still compiles.
	 */
	public PaymentSmsMessage(String status, String statusdesc, String mid, String oid, 
			String amount, String moneytype, String tokenid, String sign) {
		super();
		this.status = status;
		this.statusdesc = statusdesc;
		this.mid = mid;
		this.oid = oid;
		this.amount = amount;
		this.moneytype = moneytype;
		this.tokenid = tokenid;
		this.sign = sign;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusdesc() {
		return statusdesc;
	}

	public void setStatusdesc(String statusdesc) {
		this.statusdesc = statusdesc;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public String getTokenid() {
		return tokenid;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// A null field prints as the text null.
		return "PaymentSmsMessage [status=" + status + ", statusdesc=" + statusdesc
				+ ", mid=" + mid + ", oid=" + oid + ", amount=" + amount
				+ ", moneytype=" + moneytype + ", tokenid=" + tokenid + ", sign="
				+ sign + "]";
	}
}
