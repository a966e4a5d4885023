/*
 * Modal loading indicator: a dialog whose content is a message text and an image running a frame
 * animation. The constructor builds the views once; show() fades the content in, lowers the window
 * alpha and starts the animation. hide, dismiss and cancel each stop the animation before the base
 * class closes the dialog.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * 自定义加载对话框
 */

public class LoadingDialog extends Dialog  {
    
    
    
    private Context context;
    
    private View loadingImage;
    
    private TextView messageText;
    
    private LayoutInflater inflater;
    
    private View contentView;
    
    private AnimationDrawable frameAnimation;
    
    private AlphaAnimation fadeIn;
    
    private Window window;
    
    private WindowManager.LayoutParams windowParams;
    
    /**
     * 默认对话框文本
     */
    private String message = "拼命加载中...";

    /**
     * 构造方法
     */
    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialog);
        this.context = context;
        initView();
    }
    
    public LoadingDialog(Context context,String message) {
        super(context, R.style.loadingDialog);
        this.context = context;
        this.message = message;
        initView();
    }
    
    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        // Only stores the text; the message view was filled once in initView, so a call after
        // construction does not change what is shown.
        this.message = message;
    }

    /**
     * 初始化视图
     */
    private void initView(){
        inflater = LayoutInflater.from(context);
        contentView = (RelativeLayout) inflater.inflate(R.layout.dialog_loading, null);
        messageText = (TextView) contentView.findViewById(R.id.df_loading_message);
        loadingImage = (ImageView) contentView.findViewById(R.id.df_loading_image);
        messageText.setText(getMessage());
        loadingImage.setBackgroundResource(R.drawable.load_frame);
        // The cast holds only if load_frame is an animation-list drawable; otherwise it throws
        // ClassCastException.
        frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Fades from fully transparent to opaque over 500 ms and is started on each show().
        fadeIn = new AlphaAnimation(0.0f,1.0f);
        fadeIn.setDuration(500L);
        setContentView(contentView);
    }
    
    /**
     * 启动帧动画 
     */
    private void startFrameAnimation(){
        // The running check keeps a repeated show() from restarting the animation midway.
        if(!frameAnimation.isRunning()){
            frameAnimation.start();
        }
    }
    
    /**
     * 停止帧动画
     */
    private void stopFrameAnimation(){
        if(frameAnimation.isRunning()){
            frameAnimation.stop();
            contentView.clearAnimation();
        }
    }
    
    @Override
    public void show() {
        // The fade, dimming and frame animation run on every show, after the base class has put
        // the dialog on screen.
        super.show();
        contentView.startAnimation(fadeIn);
        dimWindow();
        startFrameAnimation();
    }
    
    private void dimWindow(){
    	
		window = getWindow();
		windowParams = window.getAttributes();
		// Alpha 0.8 makes the whole dialog window 80% opaque.
		windowParams.alpha = 0.8f;
		window.setAttributes(windowParams);
    }
    
    @Override
    public void hide() {
        // Stopping first means the animation does not keep running while the dialog is hidden; a
        // later show() starts it again.
        stopFrameAnimation();
        super.hide();
    }
    
    @Override
    public void dismiss() {
        stopFrameAnimation();
        super.dismiss();
    }
    
    @Override
    public void cancel() {
        stopFrameAnimation();
        super.cancel();
    }
    
    
    
}
