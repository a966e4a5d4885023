package com.bradenia.dafy.c2c.bean;

/**
 * 商品收货地址 (held by C2cApp.productAddress)
 */
public class ProductAddressBean {
}
