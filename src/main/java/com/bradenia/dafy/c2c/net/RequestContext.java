package com.bradenia.dafy.c2c.net;

/**
 * 发起网络请求的界面（BaseActivity 实现）
 */
public interface RequestContext {
}
