package com.welmebex.mp.lib.parser;

import java.io.InputStream;

/**
 * 抽象结果分析器，所有的结果分析器需要实现该抽象类
 */
public abstract class ResultParser<T> {
	/**
	 * 分析内容
	 * @param is 输入流
	 * @param charset 编码
	 * @return 返回结果
	 * @throws Exception 抛出异常
	 */
	public abstract T parse(InputStream is, String charset) throws Exception;
}
