/*
 * IS_TEST_ENVIRONMENT is a compile-time constant, fixed here at false.
 */
package com.bradenia.dafy.c2c;

public final class AppConfig {
	public static final boolean IS_TEST_ENVIRONMENT = false;
}
