/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. Only the
 * members the app calls; plain: no network, no GPS.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 the client locates once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
