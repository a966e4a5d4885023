/*
 * A TimerTask that pages a ViewPager forward on a schedule: each timer tick posts a ScrollRunnable
 * to the handler, and that runnable advances the pager only while the running flag is set. pause
 * and resume flip that flag without cancelling the timer, so ticks keep arriving but do nothing
 * while paused.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import java.util.TimerTask;

public class AutoScrollTask extends TimerTask {
    private Runnable scrollRunnable;
    private Handler handler;
    /**
     * Package-visible so ScrollRunnable can read the pager and the flag directly.
     */
    ViewPager viewPager;
    boolean running;

    public AutoScrollTask() {
        initScrollRunnable();//初始化run方法
    }

    public AutoScrollTask(Handler handler, ViewPager mViewPager, boolean keepRunning) {
        this.handler = handler;//绑定handler
        this.viewPager = mViewPager;//绑定ViewPager
        this.running = keepRunning;//标记是否可用 ，实现控制切换开始/停止
        initScrollRunnable();
    }

    /**
     * The runnable keeps a reference to this task, so it sees later pause and resume calls.
     */
    private void initScrollRunnable() {
        scrollRunnable = new ScrollRunnable(this);
    }

    @Override
    public boolean cancel() {
        return super.cancel();
    }

    /**
     * Runs on the Timer thread, so the page change is handed to the handler's thread instead of
     * touching the ViewPager here; the handler is only set by the three-argument constructor.
     */
    @Override
    public void run() {
        handler.post(scrollRunnable);
    }

    public void resume() {
        this.running = true;
    }

    public void pause() {
        this.running = false;
    }
}
