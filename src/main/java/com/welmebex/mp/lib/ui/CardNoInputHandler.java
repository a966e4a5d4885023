/*
 * Takes a message whose obj should hold a transaction number string. A null or empty value brings
 * up a retry dialog. Otherwise the number and the UI's mode go to PayPluginHelper.startPay, and a
 * follow-up dialog is offered when it returns 2 or -1.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.welmebex.mp.pay.R;

class CardNoInputHandler extends Handler {
	final CardNoInputUI ui;
	CardNoInputHandler(CardNoInputUI ui){
		this.ui = ui;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ui.logMessage(" "+msg.obj);
		
		// Null and empty are both treated as a failed fetch; only a non-empty string reaches the
		// plugin.
		if(msg.obj==null||((String)msg.obj).length()==0){
			// something wrong happened
			AlertDialog.Builder builder = new AlertDialog.Builder(ui);
			builder.setTitle(R.string.error_tip);
			builder.setMessage(R.string.retry_net);
			builder.setNegativeButton(R.string.ok, new DismissDialogListener(this));
			builder.create().show();
		}else{
			String tn = (String) msg.obj ;
			ui.logMessage("tn----->"+tn+"-----mMode---->"+ui.mode);
			int ret = com.payplugin.PayPluginHelper.startPay(ui,  null, null, tn, ui.mode);
			// Per the inline note, 2 and -1 mean the plugin must be installed or upgraded; any
			// other code is only logged below.
			if(ret==2||ret==-1){	//need install、need upgrade
				ui.logMessage(" plugin not found or need upgrade!!!");

				AlertDialog.Builder builder = new AlertDialog.Builder(ui);
				builder.setTitle(R.string.tip); 
				builder.setMessage(R.string.load_ask); 
				// The button labelled ok sits in the negative slot and runs ServiceCallListener;
				// the one labelled cancel sits in the positive slot and runs CloseDialogListener.
				builder.setNegativeButton(R.string.ok, new ServiceCallListener(this));
				builder.setPositiveButton(R.string.cancel, new CloseDialogListener(this));
				builder.create().show();
			}
			
			ui.logMessage(""+ret);
		}
		
	}

}
