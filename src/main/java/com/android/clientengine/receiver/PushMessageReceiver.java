/*
 * Handles JPush broadcasts by branching on the intent action. Every intent's extras are logged
 * first. Registration IDs, notification IDs and rich push callbacks are only logged. Custom
 * messages are forwarded to MainActivity through a second broadcast, and a tapped notification is
 * reported to JPush before NotificationActivity opens with the same extras.
 */
package com.android.clientengine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.clientengine.ui.MainActivity;
import com.android.clientengine.ui.NotificationActivity;
import com.android.clientengine.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**自定义接收器
 */
public class PushMessageReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "JPush";
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() 
        		+ ", extras: " + formatExtras(bundle));
        
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(LOG_TAG, "[MyReceiver] 接收Registration Id : " + regId);
                        
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        	Log.d(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " 
        			+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
            //处理推送消息
        	handleCustomMessage(context, bundle);
        	
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                        
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	Log.d(LOG_TAG, "[MyReceiver] 用户点击打开了通知");
        	// The open is reported with its message ID before the activity starts, and the new
        	// activity gets a copy of every extra. FLAG_ACTIVITY_NEW_TASK is needed because a
        	// receiver's context is not an activity.
        	JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        	
        	//打开自定义的Activity
        	Intent i = new Intent(context, NotificationActivity.class);
        	i.putExtras(bundle);
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(i);
        	
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        	Log.d(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        	
        } else {
        	Log.d(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
    
    // 打印所有的 intent extra 数据
	private static String formatExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification ID is stored as an int, so it is read with getInt. Every other key goes
		// through getString, which yields null for values of other types.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else{
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	//send msg to MainActivity
	private void handleCustomMessage(Context context, Bundle bundle) {
		// Forwarding happens only while MainActivity.isResumed is true; otherwise the custom
		// message is dropped after being logged.
		if (MainActivity.isResumed) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
	        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Extras are attached only when they parse as a non-empty JSON object. For example,
			// {"k":1} is passed on, while {} or text that is not JSON is left out, and the message
			// is still broadcast.
			if (!StringUtils.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson != null && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {
				}

			}
			context.sendBroadcast(msgIntent);
		}
	}
}
