/*
 * Serializable holder of two strings and a boolean with plain accessors; a new instance starts
 * with both strings null and the flag false until the setters run.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public class StringPairFlag implements Serializable {

	private String first;
	private String second;
	private boolean flag;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
	
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
