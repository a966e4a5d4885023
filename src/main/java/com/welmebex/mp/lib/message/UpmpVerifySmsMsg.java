package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * Result of sending the UPMP verification SMS. Fields stay null until set, and the constructor
 * copies its arguments without any checks.
 */
public class UpmpVerifySmsMsg implements Serializable {
	/**
	 * Declared explicitly so the serialized form keeps this identifier across recompiles. Change
	 * it only when older serialized data must be rejected.
	 */
	private static final long serialVersionUID = -3989043809331289095L;
	
	private String status;				//状态码
	private String statusdesc;			//状态描述
	private String mid;					//商户号
	private String oid;					//商户订单号
	private String phone;				//电话号码
	private String sendstatus;			//发送状态
	private String sign;				//签名
	/**
	 * False after the no-argument constructor until setFlag is called.
	 */
	private boolean flag;				//标志位
	
	/**
	 * UPMP认证支付短信信息的构造函数，需要初始化该类的所有成员变量
	 * @param status 状态码
	 * @param statusdesc 状态描述
	 * @param mid 商户号
	 * @param oid 商户订单号
	 * @param phone 电话号码
	 * @param sendstatus 发送状态
	 * @param sign 签名
	 * @param flag 标志位
	 */
	public UpmpVerifySmsMsg(String status, String statusdesc, String mid, String oid, String phone, 
			String sendstatus, String sign,  boolean flag) {
		
		this.status = status;				//状态码
		this.statusdesc = statusdesc;		//状态描述
		this.mid = mid;						//商户号
		this.oid = oid;						//商户订单号
		this.phone = phone;					//电话号码
		this.sendstatus = sendstatus;		//发送状态
		this.sign = sign;					//签名
		this.flag = flag;					//标志位
	}
	
	/**
	 * UPMP认证支付短信信息的无参构造函数
	 */
	public UpmpVerifySmsMsg() {
		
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
	 * 获取电话号码
	 * @return String 电话号码
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * 设置电话号码
	 * @param phone 电话号码
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 获取发送状态
	 * @return String 发送状态
	 */
	public String getSendstatus() {
		return sendstatus;
	}

	/**
	 * 设置发送状态
	 * @param sendstatus 发送状态
	 */
	public void setSendstatus(String sendstatus) {
		this.sendstatus = sendstatus;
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
	 * 把UPMP认证支付短信信息实例类的所有成员变量数据内容转换为String字符串供输出
	 * @return String UPMP认证支付短信信息实例类的所有成员变量数据内容的字符串形式
	 */
	@Override
	public String toString() {
		// The prefix reads PEUpmpVerifySmsMsg rather than the class name. Unset fields print as
		// "null", and phone and sign appear in full.
		return "PEUpmpVerifySmsMsg ["
				+ "status=" + status + ", "
				+ "statusdesc=" + statusdesc + ", "
				+ "mid=" + mid + ", "
				+ "oid=" + oid + ", "
				+ "phone=" + phone + ", "
				+ "sendstatus=" + sendstatus + ", "
				+ "sign=" + sign + ", "
				+ "flag=" + flag + "]";
	}
}
