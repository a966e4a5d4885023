package com.welmebex.mp.lib.message;

import java.io.Serializable;

public class PEUpmpPayMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String pString;

	public String getPString() {
		return pString;
	}

	public void setPString(String pString) {
		this.pString = pString;
	}

	private String pStatus;

	public String getPStatus() {
		return pStatus;
	}

	public void setPStatus(String pStatus) {
		this.pStatus = pStatus;
	}
}
