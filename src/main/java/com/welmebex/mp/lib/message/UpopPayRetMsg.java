package com.welmebex.mp.lib.message;

/** The gateway's reply to an order sent on, with the same fields as the quick-pay reply. */
public class UpopPayRetMsg extends QuickPayRetMsg {
	private static final long serialVersionUID = 1L;
}
