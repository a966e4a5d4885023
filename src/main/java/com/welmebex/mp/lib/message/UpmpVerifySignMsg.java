package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * Result of UPMP SMS verification. Every field is a String that stays null until set. The
 * constructor stores its arguments as given with no checks, so null or empty values pass through
 * unchanged.
 */
public class UpmpVerifySignMsg implements Serializable {
	/**
	 * Declared explicitly so the serialized form keeps this identifier across recompiles. Change
	 * it only when older serialized data must be rejected.
	 */
	private static final long serialVersionUID = 8849418606703475624L;
	private String status;				//状态码
	private String statusdesc;			//状态描述
	private String mid;					//商户号
	private String oid;					//商户订单号
	private String verifystatus;		//认证状态
	private String pstatus;				//支付状态
	private String pstring;				//支付返回串
	private String ordertime;			//支付发生时间
	private String bankorderid;			//银行订单号
	private String sign;				//签名
	/**
	 * False after the no-argument constructor until setFlag is called.
	 */
	private boolean flag;				//标志位
	
	/**
	 * UPMP认证支付短信验证结果信息的构造函数，需要初始化该类的所有成员变量
	 * @param status 状态码
	 * @param statusdesc 状态描述
	 * @param mid 商户号
	 * @param oid 商户订单号
	 * @param verifystatus 认证状态
	 * @param pstatus 支付状态
	 * @param pstring 支付返回串
	 * @param ordertime 支付发生时间
	 * @param bankorderid 银行订单号
	 * @param sign 签名
	 * @param flag 标志位
	 */
	public UpmpVerifySignMsg(String status, String statusdesc, String mid, String oid, 
			String verifystatus, String pstatus, String pstring, String ordertime, String bankorderid, 
			String sign,  boolean flag) {
		
		this.status = status;				//状态码
		this.statusdesc = statusdesc;		//状态描述
		this.mid = mid;						//商户号
		this.oid = oid;						//商户订单号
		this.verifystatus = verifystatus;	//认证状态
		this.pstatus = pstatus;				//支付状态
		this.pstring = pstring;				//支付返回串
		this.ordertime = ordertime;			//支付发生时间
		this.bankorderid = bankorderid;		//银行订单号
		this.sign = sign;					//签名
		this.flag = flag;					//标志位
	}
	
	/**
	 * UPMP认证支付短信验证结果信息的无参构造函数
	 */
	public UpmpVerifySignMsg() {
		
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
	 * 获取认证状态
	 * @return String 认证状态
	 */
	public String getVerifystatus() {
		return verifystatus;
	}

	/**
	 * 设置认证状态
	 * @param verifystatus 认证状态
	 */
	public void setVerifystatus(String verifystatus) {
		this.verifystatus = verifystatus;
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
	 * 获取支付发生时间
	 * @return String 支付发生时间
	 */
	public String getOrdertime() {
		return ordertime;
	}

	/**
	 * 设置支付发生时间
	 * @param ordertime 支付发生时间
	 */
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	/**
	 * 获取银行订单号
	 * @return String 银行订单号
	 */
	public String getBankorderid() {
		return bankorderid;
	}

	/**
	 * 设置银行订单号
	 * @param bankorderid 银行订单号
	 */
	public void setBankorderid(String bankorderid) {
		this.bankorderid = bankorderid;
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
	 * 获取该类的序列号
	 * @return long 序列号
	 */
	public static long getSerialversionuid() {
		// Static, so it returns the class constant without needing an instance.
		return serialVersionUID;
	}

	/**
	 * 把UPMP认证支付短信验证结果信息实例类的所有成员变量数据内容转换为String字符串供输出
	 * @return String UPMP认证支付短信验证结果信息实例类的所有成员变量数据内容的字符串形式
	 */
	@Override
	public String toString() {
		// The prefix reads PEUpmpVerifySignMsg, not the class name. Unset fields print as the text
		// "null", and sign and pstring appear in full.
		return "PEUpmpVerifySignMsg ["
				+ "status=" + status + ", "
				+ "statusdesc=" + statusdesc + ", "
				+ "mid=" + mid + ", "
				+ "oid=" + oid + ", "
				+ "verifystatus=" + verifystatus + ", "
				+ "pstatus=" + pstatus + ", "
				+ "pstring=" + pstring + ", "
				+ "ordertime=" + ordertime + ", "
				+ "bankorderid=" + bankorderid + ", "
				+ "sign=" + sign + ", "
				+ "flag=" + flag + "]";
	}
}
