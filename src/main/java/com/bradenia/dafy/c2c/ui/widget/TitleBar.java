/*
 * Wraps the title bar views of an activity's layout: back button, title text, test message text,
 * loading image, right text action and right menu icon. The views are looked up by id in the
 * constructor. Every method that acts on a view first checks it for null, so screens lacking some
 * of these ids can still call them; the resource-based title setters also need a non-null
 * activity. showLoading and hideLoading drive the frame animation taken from the loading image.
 */
package com.bradenia.dafy.c2c.ui.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * 标题帮助类
 */
public class TitleBar {

    private RelativeLayout titleBarLayout;
    private ImageView rightMenuImage;
    private ImageView loadingImage;
    private TextView testMsgText;
    private TextView titleText;
    private TextView rightSetText;
    private Button backButton;
    private AnimationDrawable loadingAnimation;
    /**
     * Icon used when only a click listener is given for the right menu.
     */
    private final int defaultMenuIcon = R.drawable.more_white;
    private Activity activity;
    public boolean active = true;

    public TitleBar(Activity activity) {
        this.activity = activity;
        bindViews(activity);
    }

    /**
     * Public and callable again; each call overwrites the view fields with fresh lookups, and a
     * null activity leaves them as they were.
     */
    public void bindViews(Activity activity) {
        if (activity != null) {
            titleBarLayout = activity.findViewById(R.id.df_head_layout);
            testMsgText = activity.findViewById(R.id.top_title_test_msg);
            backButton = activity.findViewById(R.id.top_goback);
            loadingImage = activity.findViewById(R.id.top_load_img);
            titleText = activity.findViewById(R.id.top_title_text);
            rightSetText = activity.findViewById(R.id.top_right_set);
            rightMenuImage = activity.findViewById(R.id.top_right_menu);
            if (loadingImage != null) {
                // The image gets load_frame as its drawable, which must be an animation-list for
                // the cast to succeed; the animation is started only by showLoading.
                loadingImage.setImageResource(R.drawable.load_frame);
                loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            }
        }
    }

    /**
     * setTitle, setTitleSequence and setTitleCharSequence all make the title visible before
     * setting text; the latter two also accept styled text.
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setTitleSequence(CharSequence title) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setTitleRes(int resId) {
        this.setTitleSequence(getTextById(resId));
    }

    /**
     * Resources.getText keeps styling spans from the string resource and throws
     * Resources.NotFoundException for an unknown id.
     */
    public final CharSequence getTextById(int resId) {
        Resources res = activity.getResources();
        return res.getText(resId);
    }

    public void setRightSetText(String title) {
        if (rightSetText != null) {
            rightSetText.setText(title);
            rightSetText.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleCharSequence(CharSequence title) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setTitleResAlt(int resId) {
        this.setTitleCharSequence(getTextById(resId));
    }

    public void setRightMenuVisible(boolean visible) {
        setViewVisible(rightMenuImage, visible);
    }

    public void setHeadVisible(boolean visible) {
        setViewVisible(titleBarLayout, visible);
    }

    public void setRightSetVisible(boolean visible) {
        setViewVisible(rightSetText, visible);
    }

    public void setBackVisible(boolean visible) {
        setViewVisible(backButton, visible);
    }

    /**
     * Hidden views use GONE, so they give up their space in the bar instead of leaving a gap.
     */
    private final void setViewVisible(final View view, final boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public void setHeadColor(String color) {
        if (titleBarLayout != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            titleBarLayout.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void setHeadColorRes(int res) {
        if (titleBarLayout != null) {
            // The int goes to setBackgroundColor as is, so it is read as an ARGB color value; a
            // resource id passed here is not resolved.
            titleBarLayout.setBackgroundColor(res);
        }
    }

    public void setRightSetClickListener(View.OnClickListener listener) {
        if (rightSetText != null) {
            rightSetText.setOnClickListener(listener);
        }
    }

    public void setRightSetText(String title, View.OnClickListener listener) {
        if (rightSetText != null) {
            // A null title keeps the current text, while the view is still shown and the listener
            // still replaced.
            if (title != null) {
                rightSetText.setText(title);
            }
            rightSetText.setVisibility(View.VISIBLE);
            rightSetText.setOnClickListener(listener);
        }
    }

    public void setRightMenuClickListener(View.OnClickListener listener) {
        // Shows the menu icon with the default image and attaches the listener.
        setRightMenuIcon(defaultMenuIcon, listener);
    }

    public void setRightMenuIcon(int menuIconResId, View.OnClickListener listener) {
        if (rightMenuImage != null) {
            rightMenuImage.setVisibility(View.VISIBLE);
            rightMenuImage.setImageResource(menuIconResId);
            rightMenuImage.setOnClickListener(listener);
        }
    }

    /**
     * Changes the icon without touching the current click listener.
     */
    public void setRightMenuIconOnly(int menuIconResId) {
        if (rightMenuImage != null) {
            rightMenuImage.setVisibility(View.VISIBLE);
            rightMenuImage.setImageResource(menuIconResId);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void showLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            // The running check keeps repeated calls from restarting the animation.
            if (loadingAnimation != null && !loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
    }

    public void hideLoading() {
        if (loadingImage != null) {
            // Hiding uses GONE and also stops the animation, so it does not keep running off
            // screen.
            loadingImage.setVisibility(View.GONE);
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }

    public void setTestMsg(CharSequence msg) {
        if (testMsgText != null) {
            // No method in this class hides the test message again.
            testMsgText.setVisibility(View.VISIBLE);
            testMsgText.setText(msg);
        }
    }

    public AnimationDrawable getLoadingAnimation() {
        return loadingAnimation;
    }

    /**
     * The loading image and its animation are replaced independently; setting a new image does not
     * rebind loadingAnimation, which showLoading and hideLoading keep driving.
     */
    public void setLoadingAnimation(AnimationDrawable loadingAnimation) {
        this.loadingAnimation = loadingAnimation;
    }

    public RelativeLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    public void setTitleBarLayout(RelativeLayout titleBarLayout) {
        this.titleBarLayout = titleBarLayout;
    }

    public ImageView getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(ImageView loadingImage) {
        this.loadingImage = loadingImage;
    }

    public ImageView getRightMenuImage() {
        return rightMenuImage;
    }

    public void setRightMenuImage(ImageView rightMenuImage) {
        this.rightMenuImage = rightMenuImage;
    }

    public TextView getTestMsgText() {
        return testMsgText;
    }

    public void setTestMsgText(TextView testMsgText) {
        this.testMsgText = testMsgText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    public TextView getRightSetText() {
        return rightSetText;
    }

    public void setRightSetTextView(TextView rightSetText) {
        this.rightSetText = rightSetText;
    }

    public Button getBackButton() {
        return backButton;
    }

    public void setBackButton(Button backButton) {
        this.backButton = backButton;
    }


}
