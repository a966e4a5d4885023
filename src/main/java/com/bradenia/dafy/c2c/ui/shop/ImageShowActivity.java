/*
 * Builds one zoomable SmartImageView for each URL in app.productImageUrls, gives the views to
 * ImagePagerAdapter, and keeps a "current/total" counter in step with the pager. initView2 stops
 * before building any page when the extra is missing or the URL list is null or empty, which
 * leaves an empty pager. After the first fill, onPageSelected keeps the counter up to date.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.ImagePagerAdapter;
import com.bradenia.dafy.c2c.widget.ImageZoomTouchListener;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over app.productImageUrls, opened at the "position" extra. Tapping the pager or
 * the back button closes it.
 */
public class ImageShowActivity extends ShopBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager imageViewPager;
    /**
     * The same list instance is given to the adapter, so initCarousel fills it in place and then
     * notifies the adapter.
     */
    private List<SmartImageView> imageViews = new ArrayList<SmartImageView>();
    private ImagePagerAdapter pagerAdapter;

    private ImageView backButton;
    private TextView indexText;
    /**
     * Reassigned for each URL, so after initCarousel it holds the view built last.
     */
    private SmartImageView currentImageView;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_shop_product_image_shop);
        // The shared title bar is hidden, so the images fill the screen.
        titleBar.setHeadVisible(false);

        imageViewPager = (ViewPager) findViewById(R.id.df_shop_product_image_show_mViewPager);
        backButton = (ImageView) findViewById(R.id.df_shop_product_image_show_back);
        indexText = (TextView) findViewById(R.id.df_shop_product_image_show_currentImageIndex);

        imageViewPager.setBackgroundDrawable(null);

        pagerAdapter = new ImagePagerAdapter(context, imageViews);
        imageViewPager.setAdapter(pagerAdapter);

        // A value of -1 means no position was passed; the pager then stays empty and the counter
        // keeps its layout text.
        int position = getIntent().getIntExtra("position", -1);
        logMessage("position = " + position);
        if (position == -1)
            return;

        // 显示图片
        if (app.productImageUrls == null) {
            return;
        }
        if (app.productImageUrls.isEmpty()) {
            return;
        }
        initCarousel(position);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCarousel(int position) {
        logMessage("初始化轮播组件");
        logMessage("app.mImageUrlList = " + app.productImageUrls.toString());
        if (app.productImageUrls.size() > 0) {
            // Cleared first, so a second fill does not duplicate pages.
            imageViews.clear();
            for (int i = 0; i < app.productImageUrls.size(); i++) {
                currentImageView = new SmartImageView(
                        this);
                currentImageView
                        .setImageUrl(app.productImageUrls.get(i),
                                Integer.valueOf(R.drawable.logo),Integer.valueOf(R.anim.load_frame));
                // Each view gets its own zoom touch listener, built around that view.
                currentImageView.setOnTouchListener(new ImageZoomTouchListener(
                        currentImageView));
                imageViews.add(currentImageView);
            }
            // The adapter is notified before setCurrentItem, so the page count already covers the
            // requested position.
            pagerAdapter.notifyDataSetChanged();
            imageViewPager.setCurrentItem(position);
            // The listener is attached after the initial jump, which is why the counter is set by
            // hand on the next line; for example, position 2 of 5 URLs shows "3/5".
            imageViewPager.setOnPageChangeListener(this);
            indexText.setText(String.valueOf((imageViewPager.getCurrentItem() + 1)) + "/" + app.productImageUrls.size());
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void refreshData() {
        imageViewPager.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageViewPager || v == backButton) {
            finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // The pager index is zero-based, so it is shown plus one; for example, index 0 of 4 shows
        // "1/4".
        indexText.setText(String.valueOf((index + 1)) + "/"
                + app.productImageUrls.size());
    }

}
