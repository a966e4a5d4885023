package com.bradenia.dafy.c2c.bean;

/**
 * 收货地址 (held by C2cApp.address; its value lives in C2cApp.receiverInfo)
 */
public class AddressBean {
}
