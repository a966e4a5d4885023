package com.android.clientengine.jsbridge;

import android.view.View;
import android.view.animation.Animation;

/**
 * Clean-up run when a window switch animation ends. The mode chosen at animateView decides what is
 * cleaned.
 */
class WindowAnimationListener implements Animation.AnimationListener {
    final JsBridgeApplication engine;
    private final int mode;
    private final View view;

    WindowAnimationListener(JsBridgeApplication engine, int mode, View view) {
        this.engine = engine;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        /**
         * Do nothing
         */
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        /**
         * Do nothing
         */
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // modes 0 and 1 animate the snapshot of the old window, 2 and 3 the incoming window
        switch (mode) {
            case 0:
            case 1:
                engine.recycleOldImages();
                break;
            case 2:
            case 3:
                // Other views are removed only after the incoming window has finished animating,
                // so the outgoing snapshot stays visible throughout.
                engine.removeOtherViews(view);
                engine.updateCurrentWindow();
                break;
        }
    }
}
