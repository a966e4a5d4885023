/*
 * Lets the user enter an e-mail address and asks the server to mail a receipt for the card passed
 * in as "cardInfo". A tap on the send button checks the trimmed input. A non-empty input triggers
 * a request built from the card's merchant id, order id and card number plus the address. The
 * request carries a mac over those same values, and the reply goes to SendMailCallback.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.parser.SendMailResultParser;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

import java.util.HashMap;

public class SendMailUI extends PayBaseActivity {

	private EditText mailEdit;

	private Button sendButton;

	private String email;

	private CardInfo cardInfo;

	/**
	 * Any view using this activity as its listener ends up here; only sendButton is wired to it.
	 */
	@Override
	public void onClick(View v) {
		email = mailEdit.getText().toString().trim();
		// Input is trimmed first, so an address of only spaces counts as empty and nothing is
		// sent.
		if (email.equals(""))
			Toast.makeText(getApplicationContext(), R.string.send_email,
					Toast.LENGTH_LONG).show();
		else {
			initStorage();
		}
	}

	@Override
	protected void initParams() {
		mailEdit = (EditText) findViewById(R.id.send_mail_edit);
		sendButton = (Button) findViewById(R.id.click);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.payease_send_mail);
		// cardInfo is read here and used only when a request is built. Without the extra it stays
		// null and building the request fails.
		cardInfo = (CardInfo) this.getIntent()
				.getSerializableExtra("cardInfo");
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initHeader() {
		// sendButton must already be set by initParams before the listener is attached.
		sendButton.setOnClickListener(this);
	}

	private void initStorage() {
		RequestData data = new RequestData();
		data.context = this.context;
		data.params = initComponents();
		data.url = PayConstants.QUICKPAY_MAIL_SEND_PATH;
		data.callback = new SendMailResultParser();
		// The reply is parsed by SendMailResultParser before SendMailCallback receives it.
		this.startRequest(data, new SendMailCallback(this), false);
	}

	private HashMap<String, String> initComponents() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("v_mid", cardInfo.getMid());
		params.put("v_oid", cardInfo.getOid());
		params.put("v_cardno", cardInfo.getCardno());
		params.put("v_mail", email);
		// The mac input joins mid, oid, cardno and email with no separators. For example, "1",
		// "2", "3", "x" give "123x", so a change in field order changes the mac.
		String mac = cardInfo.getMid() + cardInfo.getOid()
				+ cardInfo.getCardno() + email;
		params.put("v_mac", PayUtil.mac(mac));
		return params;
	}
}
