/*
 * Shows the user's icon, taken from C2cApp.getUserIcon, in a single ImageView with the title bar
 * hidden, and lets the user pinch and drag it through an ImageZoomTouchListener; it loads no data
 * and registers no other listeners.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.widget.ImageView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.widget.ImageZoomTouchListener;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class UserIconBigActivity extends BaseActivity {
    // user icon
    private ImageView bigImageView;
    // 图片手势监听
    private ImageZoomTouchListener zoomListener;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_usericon);
        titleBar.setHeadVisible(false);
        // 大图片
        bigImageView = (ImageView) findViewById(R.id.df_myself_personalInfo_bigImageIv);
        bigImageView.setImageBitmap(C2cApp.getUserIcon());

        // 设置zoom监听
        zoomListener = new ImageZoomTouchListener(bigImageView);
        // The zoom listener is bound to this view and kept in a field, so touch gestures act on
        // the icon set just above.
        bigImageView.setOnTouchListener(zoomListener);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void registerListeners() {

    }
}
