/*
 * Kinds of input that choose EditTextWatcher's formatting; TEXT and ID_CARD stay unformatted.
 */
package com.android.clientengine.view;

public enum InputType {
	TEXT, PHONE, BANK_CARD, ID_CARD, MONEY 
}
