package com.android.clientengine.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.clientengine.ClientApp;
import com.android.clientengine.activity.EngineBaseActivity;
import com.android.clientengine.view.LockScreeView;
import com.android.clientengine.view.PatternCell;
import com.android.clientengine.view.SmallLockScreeView;
import com.bradenia.dafy.c2c.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a gesture password: drawn twice, at least 4 points, the first drawing shown small above the
 * pad. The result goes to the page (callBackSetGesturePassword, or callBackEditGesturePassword when
 * opened by ModifyGesturePasswordActivity with fromId 1).
 */
public class SetGesturePasswordActivity extends EngineBaseActivity {
	final String TAG = SetGesturePasswordActivity.class.getSimpleName();

	TextView topMessage;
	LockScreeView lockView;
	SmallLockScreeView smallLockView;
	View resetMessage;

	boolean isFirstInput = true;
	List<PatternCell> patternCells;

	@SuppressLint("HandlerLeak")
	Handler handler = new SetGesturePasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z2_activity_set_gesture_password);

		((TextView) findViewById(R.id.top_title_text)).setText("设置手势密码");
		((Button) findViewById(R.id.top_goback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topMessage = (TextView) findViewById(R.id.df_lock_top_msg);
		lockView = (LockScreeView) findViewById(R.id.df_gesture_lock_view);
		smallLockView = (SmallLockScreeView) findViewById(R.id.df_lock_small);
		resetMessage = findViewById(R.id.df_lock_bottom_reset_msg);

		lockView.setOnPatternListener(new SetGesturePatternListener(this));
		resetMessage.setOnClickListener(new SetGesturePasswordClickListener(this));
		resetGesture();
	}

	/** Starts over: the first drawing is forgotten. */
	final void resetGesture() {
		isFirstInput = true;
		patternCells = null;
		smallLockView.setPattern(SmallLockScreeView.SmallDisplayMode.Correct, new ArrayList<PatternCell>());
		lockView.clearPattern();
		topMessage.setText("绘制手势密码");
		topMessage.setTextColor(ClientApp.grayColor);
		resetMessage.setVisibility(View.INVISIBLE);
	}
}
