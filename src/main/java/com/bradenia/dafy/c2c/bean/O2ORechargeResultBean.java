package com.bradenia.dafy.c2c.bean;

/**
 * o2o充值结果 (held by C2cApp.o2oRechargeResult)
 */
public class O2ORechargeResultBean {
}
