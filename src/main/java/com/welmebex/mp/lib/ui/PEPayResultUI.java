/*
 * Shows the outcome of a payment: it reads up to five serialized result messages from the
 * launching intent, maps their status codes to one resultState (0 none, 1 failed, 2 success, 5
 * unknown), and fills the status icon, text, amount and order id from PayConstants. initViews must
 * set the layout before initParams looks up views, and initParams must run before initHeader
 * attaches click listeners to them. The submit button hands resultState to PaymentManager's
 * handler and closes the flow. The refresh button sends an order query with a mac from PayUtil. A
 * full-screen countdown popup driven by a main-thread Handler blocks the back key while shown and
 * is removed in onDestroy.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.PEUpmpPayMsg;
import com.welmebex.mp.lib.message.UpmpVerifySignMsg;
import com.welmebex.mp.lib.message.UpopPayMsg;
import com.welmebex.mp.lib.message.WildPayMsg;
import com.welmebex.mp.lib.parser.OrderMessageParser;
import com.welmebex.mp.lib.payflow.PaymentManager;
import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

import java.util.HashMap;

/**
 * 支付结果页面
 */
public class PEPayResultUI extends PayBaseActivity {

    /**
     * 结果页面的控件
     */
    TextView statusText;
    TextView orderIdText;
    TextView amountText;
    private TextView submitButton;

    ImageView statusImage;

    /**
     * 支付状态：<br>
     * 0 - initial state<br>
     * 1 - error<br>
     * 2 - success<br>
     * 5 - unknown
     */
    int resultState = 0;

    /**
     * 倒计时秒数
     */
    int countdownSeconds = 15;
    
    private int popupShown = 0;
    

    /**
     * Each of these is read from an intent extra in initViews and is null when that extra is
     * absent.
     */
    private UpopPayMsg upopPayMsg;
    private WildPayMsg visaPayReturnMsg;
    private PEUpmpPayMsg upmpPayMsg;
    private PEQuickPayMsg quickPayMsg;
    private UpmpVerifySignMsg upmpVerifyPayMsg;

    private Context activityContext;

    

    @Override
    public void onClick(View v) {

    	int id=v.getId();
    	
        // Message.obtain takes a pooled Message; handleMessage is called directly, so the
        // handler's logic runs synchronously on this thread rather than through its queue.
        // finishAll comes only after the result has been delivered.
        if (R.id.peBtnSubmit == id) {
            Message msg = Message.obtain();
            msg.what = resultState;
            PaymentManager.handler.handleMessage(msg);

            finishAll();
        }else if(R.id.refresh_btn==id){
        	// Refresh does not change the views itself; it sends a new order query whose response
        	// goes to PayResultCallback.
        	initComponents();
        }
    }

	@Override
	protected void initParams() {
        // These lookups only succeed after initViews has called setContentView, because before
        // that the activity has no view hierarchy to search.
        statusText = (TextView) findViewCast(R.id.peTvStatus);
        orderIdText = (TextView) findViewCast(R.id.peTvOid);
        amountText = (TextView) findViewCast(R.id.peTvAmount);
        submitButton = (TextView) findViewCast(R.id.peBtnSubmit);
        statusImage = (ImageView) findViewCast(R.id.peIvStatus);
        // The refresh control starts hidden; nothing in this class makes it visible again.
        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_btn);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {

        activityContext = PEPayResultUI.this;

        // The layout must be set here, ahead of initParams, or every view lookup there returns
        // null.
        setContentView(R.layout.payease_ui_mp_result);

        // The extra keys must match the names the launching code used; a mismatched key simply
        // leaves the field null.
        visaPayReturnMsg = (WildPayMsg) this.getIntent().getSerializableExtra("visaPayReturnMsg");
        upopPayMsg = (UpopPayMsg) this.getIntent().getSerializableExtra("peupopPayMsg");
        quickPayMsg = (PEQuickPayMsg) this.getIntent().getSerializableExtra("peQuickPayMsg");
        upmpPayMsg = (PEUpmpPayMsg) this.getIntent().getSerializableExtra("peUpmpPayMsg");
        upmpVerifyPayMsg = (UpmpVerifySignMsg) this.getIntent().getSerializableExtra("upmpVerifyPay");
    }

    @Override
    protected void initListeners() {
    	// The back arrow from the base class is hidden so the user leaves only through the submit
    	// button or the back key.
    	backImage.setVisibility(View.GONE);
        
        // A signature-verify message takes priority; when it is present, the other four messages
        // are never examined.
        if(null != upmpVerifyPayMsg){
        	handleUpmpVerifyResult(upmpVerifyPayMsg);
        	
        	// In the failed case only a null callback triggers the PayConstants fallback; the
        	// success branch and the else path below also fall back when the callback's order id
        	// is null.
        	if(resultState == 1){
                statusImage.setBackgroundResource(R.drawable.payease_fail);
                statusText.setText(R.string.pay_failed);
                
                if(null == PayConstants.paymentCallback){
                	amountText.setText(PayConstants.channelCode);
                	orderIdText.setText(PayConstants.sessionTokenValue);
                }else{
                	amountText.setText(PayConstants.paymentCallback.getAmount());
                	orderIdText.setText(PayConstants.paymentCallback.getOid());
                }
        		
        	}else if(resultState == 2){
                statusImage.setBackgroundResource(R.drawable.payease_success);
                statusText.setText(R.string.pay_success);
                
	            if(null == PayConstants.paymentCallback || null == PayConstants.paymentCallback.getOid()){
	                amountText.setText(PayConstants.channelCode);
	            	orderIdText.setText(PayConstants.sessionTokenValue);
	            }else{
	            	amountText.setText(PayConstants.paymentCallback.getAmount());
	            	orderIdText.setText(PayConstants.paymentCallback.getOid());
	            }
        		
        	}else{
        		// Any state other than 1 or 2, such as 5 when pstatus is "1" or 0 when pstatus is
        		// unrecognised, defers to ResultUpdateRunnable, which is posted to run on the UI
        		// thread after the current pass.
        		statusText.post(new ResultUpdateRunnable(PEPayResultUI.this));
        	}
        	
        }else{
        	
            // Each non-null message runs in turn and can overwrite resultState. For example, visa
            // with pstatus "20" gives 2, then upop with status "9" changes it to 1; a message with
            // an unrecognised pstatus leaves the earlier value in place.
            if (null != visaPayReturnMsg) {
                handleVisaPayResult(visaPayReturnMsg);
            }

            if (null != upopPayMsg) {
            	handleUpopPayResult(upopPayMsg);
            }
            if (null != quickPayMsg) {
            	handleQuickPayResult(quickPayMsg);
            }
            if (null != upmpPayMsg) {
            	handleUpmpPayResult(upmpPayMsg);
            }
            if(null != upmpVerifyPayMsg){
            	handleUpmpVerifyResult(upmpVerifyPayMsg);
            }


            if (resultState != 0) {
                switch (resultState) {
                    case 1:  //支付异常状态
                        statusImage.setBackgroundResource(R.drawable.payease_fail);
                        statusText.setText(R.string.pay_failed);
                        break;
                    case 2:
                        statusImage.setBackgroundResource(R.drawable.payease_success);
                        statusText.setText(R.string.pay_success);
                        break;
                    case 5:
                        statusImage.setBackgroundResource(R.drawable.payease_what);
                        statusText.setText(R.string.pay_unknown);
                        break;
                }
                
                // When there is no usable callback, the channel code is shown in the amount field
                // and the session token value in the order field.
                if(null == PayConstants.paymentCallback || null == PayConstants.paymentCallback.getOid()){
	                amountText.setText(PayConstants.channelCode);
	            	orderIdText.setText(PayConstants.sessionTokenValue);
                }else{
                	amountText.setText(PayConstants.paymentCallback.getAmount());
                	orderIdText.setText(PayConstants.paymentCallback.getOid());
                }
            }
            
        }
    }
    
    /**
     * Builds a fresh dialog on every call, so two failing messages in one pass stack two dialogs.
     */
    final void showDialog(String msg){
    	new AlertDialog.Builder(this)
    	.setTitle(R.string.tip)
    	.setMessage(msg)
    	.setPositiveButton(R.string.ok, new NoOpDialogListener(this)).create().show();
    }
    
    /**
     * Mapping shared by every handler below: status other than "0" means failure (1) with the
     * server text shown. Otherwise pstatus "30" means failure (1), "1" unknown (5) and "20"
     * success (2). Any other pstatus leaves resultState untouched, so a status "0" with pstatus
     * "10" keeps whatever value was already there.
     */
    private void handleUpmpVerifyResult(UpmpVerifySignMsg upopPayMsg){
        if (!"0".equals(upopPayMsg.getStatus())) {         	
        	showDialog(upopPayMsg.getPstring());
            resultState = 1;
        } else {
            if ("30".equals(upopPayMsg.getPstatus())) {
            	showDialog(upopPayMsg.getPstring());
            	resultState = 1;
            } else if ("1".equals(upopPayMsg.getPstatus())){
            	resultState = 5; // 未知交易状态 
            }else if ("20".equals(upopPayMsg.getPstatus())){
            	resultState = 2; //交易成功
            }
        }
    }
    
    private void handleUpmpPayResult(PEUpmpPayMsg upopPayMsg){
        if (!"0".equals(upopPayMsg.getStatus())) {         	
        	showDialog(upopPayMsg.getPString());
            resultState = 1;
        } else {
            if ("30".equals(upopPayMsg.getPStatus())) {
            	showDialog(upopPayMsg.getPString());
            	resultState = 1;
            } else if ("1".equals(upopPayMsg.getPStatus())){
            	resultState = 5; // 未知交易状态 
            }else if ("20".equals(upopPayMsg.getPStatus())){
            	resultState = 2; //交易成功
            }
        }
    }
    
    /**
     * Sets resultState before showing the dialog; the order has no effect because the dialog does
     * not read the state.
     */
    private void handleQuickPayResult(PEQuickPayMsg quickPayMsg){
        if (!"0".equals(quickPayMsg.getStatus())) {         	
        	resultState = 1;
        	showDialog(quickPayMsg.getPString());
        } else {
            if ("30".equals(quickPayMsg.getPStatus())) {
            	resultState = 1;
            	showDialog(quickPayMsg.getPString());
            } else if ("1".equals(quickPayMsg.getPStatus())){
            	resultState = 5; // 未知交易状态 
            }else if ("20".equals(quickPayMsg.getPStatus())){
            	resultState = 2; //交易成功
            }
        }
    }
    
    private void handleUpopPayResult(UpopPayMsg upopPayMsg){
        if (!"0".equals(upopPayMsg.getStatus())) {         	
        	resultState = 1;
        	showDialog(upopPayMsg.getPstring());
        } else {
            if ("30".equals(upopPayMsg.getPstatus())) {
            	resultState = 1;
            	showDialog(upopPayMsg.getPstring());
            } else if ("1".equals(upopPayMsg.getPstatus())){
            	resultState = 5; // 未知交易状态 
            }else if ("20".equals(upopPayMsg.getPstatus())){
            	resultState = 2; //交易成功
            }
        }
    }


    private void handleVisaPayResult(WildPayMsg visaPayReturnMsg){
        if (!"0".equals(visaPayReturnMsg.getStatus())) {
        	resultState = 1;
        	showDialog(visaPayReturnMsg.getPstring());
        } else {
            if ("30".equals(visaPayReturnMsg.getPstatus())) {
            	resultState = 1;
            	showDialog(visaPayReturnMsg.getPstring());
            } else if ("1".equals(visaPayReturnMsg.getPstatus())){
            	resultState = 5; // 未知交易状态 
            }else if ("20".equals(visaPayReturnMsg.getPstatus())){
            	resultState = 2; //交易成功
            }
        }

    }

    @Override
    protected void initHeader() {
        // Depends on initParams having already assigned both views, or these calls throw a
        // NullPointerException.
        submitButton.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
    }
    
    private HashMap<String, String> initStorage(){
    	HashMap<String, String> storage = new HashMap<String, String>();
        if(null != PayConstants.paymentCallback){
        	storage.put("v_mid", PayConstants.paymentCallback.getMid());
        	storage.put("v_oid", PayConstants.paymentCallback.getOid());
        	// The mac input is mid followed directly by oid; mid "M1" and oid "O9" give
        	// PayUtil.mac("M1O9"). A null part is concatenated as the text "null".
        	storage.put("v_mac", PayUtil.mac(PayConstants.paymentCallback.getMid()+""+PayConstants.paymentCallback.getOid()));
        }else{
        	// Without a callback, the session token and its value take the places of mid and oid
        	// under the same keys.
        	storage.put("v_mid", PayConstants.sessionToken);
        	storage.put("v_oid", PayConstants.sessionTokenValue);
        	storage.put("v_mac", PayUtil.mac(PayConstants.sessionToken+""+PayConstants.sessionTokenValue));
        }
        
        return storage;
    }
    
    /**
     * 请求服务器更新状态
     */
    final void initComponents(){
    	
        RequestData rd = new RequestData();
        rd.context = context;
        rd.params = initStorage();
        // The query always goes to the backup base URL joined with the order-ack path.
        rd.url = PayConstants.BACKUP_BASE_URL.concat(PayConstants.ORDER_ACK_PATH);
        rd.callback = new OrderMessageParser();

        startRequest(rd, new PayResultCallback(PEPayResultUI.this), false);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Removing the pending countdown stops it from firing on a destroyed activity; dismissing
    	// the popup stops its window from outliving the activity.
    	handler.removeCallbacks(countdownTask);
    	
    	if(null != timerPopup){
    		timerPopup.dismiss();
    		timerPopup = null;
    	}
    }

    


    
    RelativeLayout refreshLayout;
    PopupWindow timerPopup;
    TextView timerText;
    /**
     * Created during instance construction, which Android performs on the main thread, so the
     * handler posts to the main looper.
     */
    Handler handler = new Handler();
    Runnable countdownTask = new CountdownRunnable(PEPayResultUI.this);
    

    /**
     * 显示倒计时popup
     */
    final void showTimerPopup(){

        // The popup is sized to the full display in pixels, so it covers the whole screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        View timerPopupView = View.inflate(activityContext, R.layout.popup_timer, null);
        timerText = (TextView) timerPopupView.findViewById(R.id.popup_timer);

        //instantiate popup window
        timerPopup = new PopupWindow(timerPopupView, w, h);
        //display the popup window
        timerPopup.showAtLocation(statusText, Gravity.CENTER, 0, 0);
        // Anchored to statusText's window; that view must already be attached, or the popup cannot
        // be shown.
        timerPopup.setBackgroundDrawable(null);
        //set the handler and runnable task
        handler.postDelayed(countdownTask,1000L);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// While the countdown popup is showing, back is consumed and nothing closes. Otherwise
    	// finishAll runs, and the key is still passed on to the default handling.
    	if(KeyEvent.KEYCODE_BACK == keyCode){
    		if(null != timerPopup && timerPopup.isShowing()){
    			return true;
    		}
    		finishAll();
    	}
    	
    	return super.onKeyDown(keyCode, event);
	}
}
