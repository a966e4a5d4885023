package com.bradenia.dafy.c2c.bean;

/**
 * iPhone6 活动详情 (held by C2cApp.iPhone6Details)
 */
public class IPhone6ActivityDetailsBean {
}
