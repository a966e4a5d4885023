package com.bradenia.dafy.c2c.bean;

/**
 * 用户商品地址
 */
public class UserProductAddressBean {
}
