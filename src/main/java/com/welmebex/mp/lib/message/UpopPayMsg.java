package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * Result of a UPOP payment. Fields stay null until set, and the constructor copies its arguments
 * without checks, so null or empty values are kept.
 */
public class UpopPayMsg implements Serializable {
	/**
	 * Declared explicitly so the serialized form keeps this identifier across recompiles. Change
	 * it only when older serialized data must be rejected.
	 */
	private static final long serialVersionUID = -3345051462031308961L;
	
	private String status;				//状态码
	private String statusdesc;			//状态描述
	private String mid;					//商户号
	private String oid;					//商户订单号
	private String pstatus;				//支付状态
	private String pstring;				//支付返回串
	private String sign;				//签名
	/**
	 * False after the no-argument constructor until setFlag is called.
	 */
	private boolean flag;				//标志位
	
	/**
	 * UPOP认证支付正常返回的结果，需要初始化该类的所有成员变量
	 * @param status 状态码
	 * @param statusdesc 状态描述
	 * @param mid 商户号
	 * @param oid 商户订单号
	 * @param pstatus 支付状态
	 * @param pstring 支付返回串
	 * @param sign 签名
	 * @param flag 标志位
	 */
	public UpopPayMsg(String status, String statusdesc, String mid, String oid, 
			String pstatus, String pstring, String sign,  boolean flag) {
		
		this.status = status;			//状态码
		this.statusdesc = statusdesc;	//状态描述
		this.mid = mid;					//商户号
		this.oid = oid;					//商户订单号
		this.pstatus = pstatus;			//支付状态
		this.pstring = pstring;			//支付返回串
		this.sign = sign;				//签名
		this.flag = flag;				//标志位
	}
	
	/**
	 * UPOP认证支付正常返回的结果的无参构造函数
	 */
	public UpopPayMsg() {
		
	}

	/**
	 * 获取状态码
	 * @return String 状态码
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 设置状态码
	 * @param status 状态码
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 获取状态描述
	 * @return String 状态描述
	 */
	public String getStatusdesc() {
		return statusdesc;
	}

	/**
	 * 设置状态描述
	 * @param statusdesc 状态描述
	 */
	public void setStatusdesc(String statusdesc) {
		this.statusdesc = statusdesc;
	}

	/**
	 * 获取商户号
	 * @return String 商户号
	 */
	public String getMid() {
		return mid;
	}

	/**
	 * 设置商户号
	 * @param mid 商户号
	 */
	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * 获取商户订单号
	 * @return String 商户订单号
	 */
	public String getOid() {
		return oid;
	}

	/**
	 * 设置商户订单号
	 * @param oid 商户订单号
	 */
	public void setOid(String oid) {
		this.oid = oid;
	}

	/**
	 * 获取支付状态
	 * @return String 支付状态
	 */
	public String getPstatus() {
		return pstatus;
	}

	/**
	 * 设置支付状态
	 * @param pstatus 支付状态
	 */
	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}

	/**
	 * 获取支付返回串
	 * @return String 支付返回串
	 */
	public String getPstring() {
		return pstring;
	}

	/**
	 * 设置支付返回串
	 * @param pstring 支付返回串
	 */
	public void setPstring(String pstring) {
		this.pstring = pstring;
	}

	/**
	 * 获取签名
	 * @return String 签名
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * 设置签名
	 * @param sign 签名
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	/**
	 * 获取标志位
	 * @return boolean 标志位
	 */
	public boolean isFlag() {
		return flag;
	}

	/**
	 * 设置标志位
	 * @param flag 标志位
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 把UPOP认证支付正常返回的结果的所有成员变量数据内容转换为String字符串供输出
	 * @return String UPOP认证支付正常返回的结果的所有成员变量数据内容的字符串形式
	 */
	@Override
	public String toString() {
		// The prefix reads PEUpopPayMsg rather than the class name. Unset fields print as "null",
		// and pstring and sign appear in full.
		return "PEUpopPayMsg ["
				+ "status=" + status + ", "
				+ "statusdesc=" + statusdesc + ", "
				+ "mid=" + mid + ", "
				+ "oid=" + oid + ", "
				+ "pstatus=" + pstatus + ", "
				+ "pstring=" + pstring + ", "
				+ "sign=" + sign + ", "
				+ "flag=" + flag + "]";
	}
}
