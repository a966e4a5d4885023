package com.bradenia.dafy.c2c.bean;

/**
 * o2o提现结果 (held by C2cApp.o2oWithdrawalResult)
 */
public class O2OWithdrawalResultBean {
}
