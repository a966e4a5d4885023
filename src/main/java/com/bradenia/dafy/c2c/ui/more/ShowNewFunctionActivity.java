/*
 * Full-screen guide that pages through seven images, with a row of dots marking the current page.
 * initGuidePager builds one ImageView and one dot per image up front, and the adapter only adds
 * and removes those prebuilt views. onPageSelected moves the enabled dot and shows the open button
 * only on the last page, with its text chosen from the stored showCount. While showCount is 0, key
 * presses skip the default activity handling.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时显示新手引导
 */
public class ShowNewFunctionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private int[] guideImages;
    private Button openButton;
    private LinearLayout pointContainer;
    private List<ImageView> pageImageViews;
    private ImageView pageImageView;
    private LinearLayout.LayoutParams pointLayoutParams;
    private View pointView;
    private int currentPage;
    /**
     * Read from the "showCount" preference and set to 0 when the preference is absent;
     * registerListeners and onKeyDown use it.
     */
    int showCount;

    @Override
    protected void initView2() {
        setContentView(R.layout.activity_more_show_new_function);
        titleBar.setHeadVisible(false);
        setPageLoading(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pointContainer = (LinearLayout) findViewById(R.id.ll_point_group);
        openButton = (Button) findViewById(R.id.show_open_button);
        showCount = C2cApp.getPreferences().getInt("showCount", 0);
        initGuidePager();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void registerListeners() {
        // A count of 0 gives "立刻体验" and any other count gives "完成"; onPageSelected calls this
        // again when the last page appears.
        openButton.setText(showCount == 0 ? "立刻体验" : "完成");
    }

    private void initGuidePager() {
        currentPage = 0;

        guideImages = getGuideImages();
        pageImageViews = new ArrayList<ImageView>();
        // One LayoutParams object is shared by every dot: a square of toPixels(10) with the same
        // left margin.
        pointLayoutParams = new LinearLayout.LayoutParams(toPixels(10), toPixels(10));
        pointLayoutParams.leftMargin = toPixels(10);
        for (int i = 0; i < guideImages.length; i++) {
            // 向viewpager里添加图片
            pageImageView = new ImageView(context);
            pageImageView.setBackgroundResource(guideImages[i]);
            pageImageViews.add(pageImageView);
            // 添加小圆点
            pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.point_background);
            pointView.setLayoutParams(pointLayoutParams);
            // All dots start disabled; after the loop only the first is enabled, to mark page 0.
            pointView.setEnabled(false);
            pointContainer.addView(pointView);
        }

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);

        pointContainer.getChildAt(0).setEnabled(true);
        currentPage = 0;
    }

    @Override
    protected void refreshData() {
        openButton.setOnClickListener(new ShowNewFunctionClickListener(this));
    }

    /**
     * 开启时显示新手引导图片
     */
    public int[] getGuideImages() {
        return new int[]{R.drawable.new_function_pic01, R.drawable.new_function_pic02, R.drawable.new_function_pic03,
                R.drawable.new_function_pic04, R.drawable.new_function_pic05, R.drawable.new_function_pic06,
                R.drawable.new_function_pic07};
    }

    @Override
    public void onPageSelected(int position) {
        // 页面选中时的回调
        pointContainer.getChildAt(position).setEnabled(true);
        pointContainer.getChildAt(currentPage).setEnabled(false);
        currentPage = position;
        // 只有最后一个图片上才显示立刻体验按钮
        if (position == guideImages.length - 1) {
            logMessage("最后一页，显示按钮");
            registerListeners();
            openButton.setVisibility(View.VISIBLE);
        } else {
            openButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, because instantiateItem returns the page view itself as the key
            // object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the prebuilt view so that it has no parent when instantiateItem adds it
            // again; Android does not allow a view with a parent to be added to another one.
            viewPager.removeView(pageImageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            viewPager.addView(pageImageViews.get(position));
            return pageImageViews.get(position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's default key handling, including
        // its Back-key handling, while the guide is shown for the first time.
        if (showCount == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
