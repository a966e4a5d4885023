package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * Result of a UPOP signing. Fields stay null until set, and the constructor copies its arguments
 * without checks, so null or empty values are kept as given.
 */
public class UpopSignMsg implements Serializable {
	/**
	 * Declared explicitly so the serialized form keeps this identifier across recompiles. Change
	 * it only when older serialized data must be rejected.
	 */
	private static final long serialVersionUID = -5218873324489247995L;

	private String status;				//状态码
	private String statusdesc;			//状态描述
	private String mid;					//商户号
	private String oid;					//商户订单号
	private String cardno;				//卡号
	private String enctype;				//加密类型
	private String openstatus;			//开通状态
	private String opendesc;			//开通状态描述
	private String sign;				//签名
	/**
	 * False after the no-argument constructor until setFlag is called.
	 */
	private boolean flag;				//标志位
	
	/**
	 * UPOP签约正常返回的信息的构造函数，需要初始化该类的所有成员变量
	 * @param status 状态码
	 * @param statusdesc 状态描述
	 * @param mid 商户号
	 * @param oid 商户订单号
	 * @param cardno 卡号
	 * @param enctype 加密类型
	 * @param openstatus 开通状态
	 * @param opendesc 开通状态描述
	 * @param sign 签名
	 * @param flag 标志位
	 */
	public UpopSignMsg(String status, String statusdesc, String mid, String oid, String cardno,
			String enctype, String openstatus, String opendesc, String sign,  boolean flag) {
		
		this.status = status;				//状态码
		this.statusdesc = statusdesc;		//状态描述
		this.mid = mid;						//商户号
		this.oid = oid;						//商户订单号
		this.cardno = cardno;				//卡号
		this.enctype = enctype;				//加密类型
		this.openstatus = openstatus;		//开通状态
		this.opendesc = opendesc;			//开通状态描述
		this.sign = sign;					//签名
		this.flag = flag;					//标志位
	}
	
	/**
	 * UPOP签约正常返回的信息的无参构造函数
	 */
	public UpopSignMsg() {
		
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
	 * 获取卡号
	 * @return String 卡号
	 */
	public String getCardno() {
		return cardno;
	}

	/**
	 * 设置卡号
	 * @param cardno 卡号
	 */
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	/**
	 * 获取加密类型
	 * @return String 加密类型
	 */
	public String getEnctype() {
		return enctype;
	}

	/**
	 * 设置加密类型
	 * @param enctype 加密类型
	 */
	public void setEnctype(String enctype) {
		this.enctype = enctype;
	}

	/**
	 * 获取开通状态
	 * @return String 开通状态
	 */
	public String getOpenstatus() {
		return openstatus;
	}

	/**
	 * 设置开通状态
	 * @param openstatus 开通状态
	 */
	public void setOpenstatus(String openstatus) {
		this.openstatus = openstatus;
	}

	/**
	 * 获取开通状态描述
	 * @return String 开通状态描述
	 */
	public String getOpendesc() {
		return opendesc;
	}

	/**
	 * 设置开通状态描述
	 * @param opendesc 开通状态描述
	 */
	public void setOpendesc(String opendesc) {
		this.opendesc = opendesc;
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
	 * 把UPOP签约正常返回的信息的所有成员变量数据内容转换为String字符串供输出
	 * @return String UPOP签约正常返回的信息的所有成员变量数据内容的字符串形式
	 */
	@Override
	public String toString() {
		// The prefix reads PEUpopSignMsg rather than the class name. Unset fields print as "null",
		// and cardno and sign are printed exactly as stored.
		return "PEUpopSignMsg ["
				+ "status=" + status + ", "
				+ "statusdesc=" + statusdesc + ", "
				+ "mid=" + mid + ", "
				+ "oid=" + oid + ", "
				+ "cardno=" + cardno + ", "
				+ "enctype=" + enctype + ", "
				+ "openstatus=" + openstatus + ", "
				+ "opendesc=" + opendesc + ", "
				+ "sign=" + sign + ", "
				+ "flag=" + flag + "]";
	}
}
