/*
 * Reads a plain-text reply of key=value lines into a WildPayMsg and records whether its signature
 * checks out. Blank lines are skipped, and each remaining line is split at its first '='. Keys are
 * matched case-insensitively against the v_ names, and unknown keys are dropped. The flag is
 * PayUtil.verifySign over oid, pstatus, amount and moneytype joined without separators, checked
 * against v_sign.
 */
package com.welmebex.mp.lib.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.welmebex.mp.lib.message.WildPayMsg;
import com.welmebex.mp.lib.parser.ResultParser;
import com.welmebex.mp.lib.util.PayUtil;

public class VisaResultParser extends ResultParser {

	@Override
	public Object parse(InputStream is, String enc) throws Exception {
		return this.parseVisaResult(is, enc);
	}
	
	/**
	 * 解析 key=value 形式的返回参数并验签
	 * @param is
	 * @param enc
	 * @return
	 * @throws Exception
	 */
	public WildPayMsg parseVisaResult(InputStream is,String enc) throws Exception {
		// With a null encoding the reader falls back to the platform default charset.
		BufferedReader in = new BufferedReader(enc == null ? new InputStreamReader(is) : new InputStreamReader(is, enc));

		String line = null;

		List<String> bodyLines = new ArrayList<String>();
		while ((line = in.readLine()) != null) {
			// The trim is only for the blank test. The line itself is split untrimmed, so a
			// leading space becomes part of the key and that key then matches no field.
			if("".equalsIgnoreCase(line.trim())){
				continue;
			}
			bodyLines.add(line);
		}
		WildPayMsg returnMsg=null;
		if (bodyLines != null) {
			returnMsg = new WildPayMsg();
			for (String bl : bodyLines) {
				// Each non-blank line needs an '='; without one, indexOf returns -1 and
				// substring(0, -1) throws. Splitting at the first '=' keeps any later ones in the
				// value, so "v_pstring=a=b" gives key v_pstring and value "a=b".
				String key = bl.substring(0 , bl.indexOf("="));
				String value = bl.substring(bl.indexOf("=") + 1);
				if(  "v_status".equalsIgnoreCase(key)){
					returnMsg.setStatus(value);
				}else if( "v_statusdesc".equalsIgnoreCase(key)){
					returnMsg.setStatusdesc(value);
				}else if( "v_oid".equalsIgnoreCase(key)){
					returnMsg.setOid(value);
				}else if( "v_pmode".equalsIgnoreCase(key)){
					returnMsg.setPmode(value);
				}else if( "v_pstatus".equalsIgnoreCase(key)){
					returnMsg.setPstatus(value);
				}else if( "v_pstring".equalsIgnoreCase(key)){
					returnMsg.setPstring(value);
				}else if( "v_md5info".equalsIgnoreCase(key)){
					returnMsg.setMd5info(value);
				}else if( "v_amount".equalsIgnoreCase(key)){
					returnMsg.setAmount(value);
				}else if( "v_moneytype".equalsIgnoreCase(key)){
					returnMsg.setMoneytype(value);
				}else if( "v_md5money".equalsIgnoreCase(key)){
					returnMsg.setMd5money(value);
				}else if( "v_sign".equalsIgnoreCase(key)){
					returnMsg.setSign(value);
				}else if( "v_authcode".equalsIgnoreCase(key)){
					returnMsg.setAuthcode(value);
				}
			}
		}
		
		if(returnMsg != null){
			// Example: oid 7, pstatus 20, amount 1.00 and moneytype 0 are checked as the single
			// string "7201.000".
			returnMsg.setFlag(PayUtil.verifySign(returnMsg.getOid()+returnMsg.getPstatus()+returnMsg.getAmount()+returnMsg.getMoneytype(), returnMsg.getSign()));
		}
		return returnMsg;
	}

}
