/*
 * An interface that serves only as a holder for one shared string constant.
 */
package com.bradenia.dafy.c2c.net;

public interface StringConstants {
	String EMPTY = "";
}
