package com.welmebex.mp.lib.message;

import java.io.Serializable;

public class PEQuickBankPayMsg implements Serializable {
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

	private String sendStatusDesc;

	public String getSendStatusDesc() {
		return sendStatusDesc;
	}

	public void setSendStatusDesc(String sendStatusDesc) {
		this.sendStatusDesc = sendStatusDesc;
	}
}
