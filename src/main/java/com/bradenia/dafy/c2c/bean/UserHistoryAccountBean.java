/*
 * Declares an empty class with no fields or methods beyond those inherited from Object.
 */
package com.bradenia.dafy.c2c.bean;

public class UserHistoryAccountBean {
}
