/*
 * Declares eight public static final String constants, KEY_A through KEY_H, with no behaviour of
 * their own.
 */
package com.a.a.http;

public class ResponseKeys {
	public static final String KEY_A = "";
	public static final String KEY_B = "";
	public static final String KEY_C = "";
	public static final String KEY_D = "";
	public static final String KEY_E = "";
	public static final String KEY_F = "";
	public static final String KEY_G = "";
	public static final String KEY_H = "";

}
