package com.bradenia.dafy.c2c.bean;

/**
 * o2o支付结果 (held by C2cApp.o2oPayResult)
 */
public class O2OPayResultBean {
}
