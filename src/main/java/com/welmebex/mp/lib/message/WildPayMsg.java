package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * Result of a wild payment. Every field except flag is a String that stays null until set. The
 * constructor copies its arguments without checks.
 */
public class WildPayMsg implements  Serializable{
	/**
	 * Declared explicitly so the serialized form keeps this identifier across recompiles. Change
	 * it only when older serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1488773354680716614L;
	
	private String status;				//状态码
	private String statusdesc;			//状态描述
	private String oid;					//商户订单号
	private String pmode;				//支付通道
	private String pstatus;				//支付状态
	private String pstring;				//支付返回串
	/**
	 * md5info and sign are separate fields. Both are kept and both are printed by toString.
	 */
	private String md5info;				//签名 
	/**
	 * Kept as a String with no numeric parsing, so its format is whatever the caller supplied.
	 */
	private String amount;				//支付金额
	private String moneytype;			//币种
	private String md5money;			//md5money值
	private String sign;				//签名
	private String authcode;			//授权码
	/**
	 * False after the no-argument constructor until setFlag is called.
	 */
	private boolean flag;				//标志位
	
	/**
	 * 野蛮支付正常返回的信息的构造函数，需要初始化该类的所有成员变量
	 * @param status 状态码
	 * @param statusdesc 状态描述
	 * @param oid 商户订单号
	 * @param pmode 支付通道
	 * @param pstatus 支付状态
	 * @param pstring 支付返回串
	 * @param md5info 签名
	 * @param amount 支付金额
	 * @param moneytype 币种
	 * @param md5money md5money值
	 * @param sign 签名
	 * @param authcode 授权码
	 * @param flag 标志位
	 */
	public WildPayMsg(String status, String statusdesc, String oid, String pmode, 
			String pstatus, String pstring, String md5info, String amount, String moneytype, 
			String md5money, String sign, String authcode, boolean flag) {
		
		this.status = status;			//状态码
		this.statusdesc = statusdesc;	//状态描述
		this.oid = oid;					//商户订单号
		this.pmode = pmode;				//支付通道
		this.pstatus = pstatus;			//支付状态
		this.pstring = pstring;			//支付返回串
		this.md5info = md5info;			//签名
		this.amount = amount;			//支付金额
		this.moneytype = moneytype;		//币种
		this.md5money = md5money;		//md5money值
		this.sign = sign;				//签名
		this.authcode = authcode;		//授权码
		this.flag = flag;				//标志位
	}
	
	/**
	 * 野蛮支付正常返回的信息的无参构造函数
	 */
	public WildPayMsg() {
		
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
	 * 获取支付通道
	 * @return String 支付通道
	 */
	public String getPmode() {
		return pmode;
	}

	/**
	 * 设置支付通道
	 * @param pmode 支付通道
	 */
	public void setPmode(String pmode) {
		this.pmode = pmode;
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
	public String getMd5info() {
		return md5info;
	}

	/**
	 * 设置签名
	 * @param md5info 签名
	 */
	public void setMd5info(String md5info) {
		this.md5info = md5info;
	}

	/**
	 * 获取支付金额
	 * @return String 支付金额
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 设置支付金额
	 * @param amount 支付金额
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 获取币种
	 * @return String 币种
	 */
	public String getMoneytype() {
		return moneytype;
	}

	/**
	 * 设置币种
	 * @param moneytype 币种
	 */
	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	/**
	 * 获取md5money值
	 * @return String md5money值
	 */
	public String getMd5money() {
		return md5money;
	}

	/**
	 * 设置md5money值
	 * @param md5money md5money值
	 */
	public void setMd5money(String md5money) {
		this.md5money = md5money;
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
	 * 获取授权码
	 * @return String 授权码
	 */
	public String getAuthcode() {
		return authcode;
	}

	/**
	 * 设置授权码
	 * @param authcode 授权码
	 */
	public void setAuthcode(String authcode) {
		this.authcode = authcode;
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
	 * 把野蛮支付正常返回的信息的所有成员变量数据内容转换为String字符串供输出
	 * @return String 野蛮支付正常返回的信息的所有成员变量数据内容的字符串形式
	 */
	@Override
	public String toString() {
		// The prefix reads PEWildPayMsg rather than the class name. Unset fields print as "null",
		// and md5info, md5money, sign and authcode appear in full.
		return "PEWildPayMsg ["
				+ "status=" + status + ", "
				+ "statusdesc=" + statusdesc + ", "
				+ "oid=" + oid + ", "
				+ "pmode=" + pmode + ", "
				+ "pstatus=" + pstatus + ", "
				+ "pstring=" + pstring + ", "
				+ "md5info=" + md5info + ", "
				+ "amount=" + amount + ", "
				+ "moneytype=" + moneytype + ", "
				+ "md5money=" + md5money + ", "
				+ "sign=" + sign + ", "
				+ "authcode=" + authcode + ", "
				+ "flag=" + flag + "]";
	}
}
