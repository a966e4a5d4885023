/*
 * Moves the task's ViewPager one page forward, but only while the task's running flag is set.
 */
package com.bradenia.dafy.c2c.ui.home;

class ScrollRunnable implements Runnable {
    final AutoScrollTask task;

    ScrollRunnable(AutoScrollTask scrollTask) {
        task = scrollTask;
    }

    @Override
    public void run() {
        if (task.running) {
            task.viewPager.setCurrentItem(task.viewPager.getCurrentItem() + 1);//当前position+1
        }
    }
}
