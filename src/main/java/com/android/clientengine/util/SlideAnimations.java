/*
 * Builds horizontal page-transition animations that move a view across one full screen width,
 * taken from DeviceInfo.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.view.animation.TranslateAnimation;

/**
 * DESC：活动页面切换动画辅助类
 */
public class SlideAnimations {
    /**
     * Direction codes 0 to 3 accepted by createSlideAnimation; any other value makes it return
     * null.
     */
    public static final int DIRECTION_LEFT_OUT = 0;
    public static final int DIRECTION_RIGHT_OUT = DIRECTION_LEFT_OUT + 1;
    public static final int DIRECTION_RIGHT_IN = DIRECTION_RIGHT_OUT + 1;
    public static final int DIRECTION_LEFT_IN = DIRECTION_RIGHT_IN + 1;

    /**
     * DESC：创建页面滑动动画
     * @param context         应用上下文
     * @param direction       activity跳入or跳出方向标记
     * @param duration        滑动动画执行时间 毫秒
     * @return 移动动画
     */
    public static TranslateAnimation createSlideAnimation(
            Context context, int direction,int duration) {
        TranslateAnimation animation = null;
        int start = 0, end = 0;
        switch (direction)
        {
            case DIRECTION_LEFT_OUT:
                start = 0;//开始位置x值，相对左上角
                end = -DeviceInfo.getScreenWidth(context);//结束位置x值，相对左上角
                break;
            case DIRECTION_RIGHT_OUT:
                start = 0;
                end = DeviceInfo.getScreenWidth(context);
                break;
            case DIRECTION_RIGHT_IN:
                start = DeviceInfo.getScreenWidth(context);
                end = 0;
                break;
            case DIRECTION_LEFT_IN:
                start = -DeviceInfo.getScreenWidth(context);
                end = 0;
                break;
            default:
                return animation;
        }
        // Offsets are absolute pixels on the x axis, with no vertical movement. Example: on a
        // 1080-pixel-wide screen, DIRECTION_RIGHT_IN slides from x=1080 to 0 over duration
        // milliseconds.
        animation = new TranslateAnimation(start, end, 0, 0);
        animation.setDuration(duration);
        return animation;
    }
}
