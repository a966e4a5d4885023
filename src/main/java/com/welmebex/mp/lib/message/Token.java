package com.welmebex.mp.lib.message;

import java.io.Serializable;

public class Token implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tokenid;

	public String getTokenid() {
		return tokenid;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	private String tokentype;

	public String getTokentype() {
		return tokentype;
	}

	public void setTokentype(String tokentype) {
		this.tokentype = tokentype;
	}

	private String cardmask;

	public String getCardmask() {
		return cardmask;
	}

	public void setCardmask(String cardmask) {
		this.cardmask = cardmask;
	}

	private String tokenindex;

	public String getTokenindex() {
		return tokenindex;
	}

	public void setTokenindex(String tokenindex) {
		this.tokenindex = tokenindex;
	}

	private String verifystatus;

	public String getVerifystatus() {
		return verifystatus;
	}

	public void setVerifystatus(String verifystatus) {
		this.verifystatus = verifystatus;
	}

	private String bankname;

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
