package com.android.clientengine.jsbridge;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.ClientWebView;

/**
 * Changes the visible window after the ViewStack has changed. Mode -1 shows the window now on top
 * of the stack. Mode 1 finishes the current window and returns to the one below. Any other mode
 * only resyncs the two window fields at the end.
 */
class SwitchWindowRunnable implements Runnable {
    final JsBridgeApplication engine;
    private final int mode;

    SwitchWindowRunnable(JsBridgeApplication engine, int mode) {
        this.engine = engine;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case -1:
                // A URI pair accepted by isPairAllowed switches straight to the top window with no
                // animation. Otherwise a snapshot of the old window animates out while the top
                // window animates in.
                if ((engine.clickableWindow != null)
                        && engine.isPairAllowed(engine.clickableWindow.getStrURI(), ViewStack
                                .peekTop().getStrURI())) {
                    engine.rootLayout.removeAllViews();
                    if (ViewStack.peekTop() != null) {
                        ClientWebView d = ViewStack.peekTop();
                        engine.rootLayout.addView(d);
                        engine.updateCurrentWindow();
                    }
                } else {
                    // The snapshot image stands in for the hidden real window, so the real view
                    // can leave the layout while the image is still animating.
                    ImageView view = engine.captureWebView(engine.clickableWindow);
                    if (view != null) {
                        engine.clickableWindow.setVisibility(View.INVISIBLE);
                        engine.animateView(view, 1);
                        engine.rootLayout.addView(view);
                        engine.rootLayout.removeView(ViewStack.peekTop());
                    }
                    if (ViewStack.peekTop() != null) {
                        engine.clickableWindow = ViewStack.peekTop();
                        engine.animateView(engine.clickableWindow, 3);
                        engine.rootLayout.addView(engine.clickableWindow);
                    }
                }
                break;
            case 1:
                // The stack top is read before finishTo, so backW is the window that was shown
                // before the stack changed.
                ClientWebView backW = ViewStack.peekTop();
                ViewStack.finishTo(engine.currentWindow, engine.currentWindow.getnOpenMode());
                // If the stack is empty after finishing a window opened in mode 2, the layout is
                // tidied and run returns early. The field updates at the end are then skipped.
                if ((backW == null)
                        && (engine.currentWindow.getnOpenMode() == 2)) {
                    engine.removeExtraViews();
                    engine.updateCurrentWindow();
                    return;
                }
                if ((backW != null) && (ViewStack.peekTop() != null)
                        && engine.isPairAllowed(backW.getStrURI(), ViewStack
                        .peekTop().getStrURI())) {
                    if (ViewStack.peekTop() != null) {
                        engine.removeExtraViews();
                        engine.updateCurrentWindow();
                    }
                } else if ((ViewStack.peekTop() != null)
                        && !TextUtils.isEmpty(ViewStack.peekTop()
                        .getStrAnimation())
                        && ViewStack.peekTop().getStrAnimation()
                        .equals("1")) {
                    // Animation value "1" on the new top window uses snapshot mode 1 and incoming
                    // mode 3.
                    ImageView view = engine.captureWebView(backW);
                    if (view != null) {
                        backW.setVisibility(View.INVISIBLE);
                        engine.animateView(view, 1);
                        engine.rootLayout.addView(view);
                    }
                    if (ViewStack.peekTop() != null) {
                        engine.clickableWindow = ViewStack.peekTop();
                        engine.animateView(engine.clickableWindow, 3);
                        // The child at index 0 is raised above the snapshot image just added.
                        engine.rootLayout.getChildAt(0).bringToFront();
                    }
                } else {
                    // Any other animation value uses snapshot mode 0 and incoming mode 2.
                    ImageView view = engine.captureWebView(backW);
                    if (view != null) {
                        backW.setVisibility(View.INVISIBLE);
                        engine.animateView(view, 0);
                        engine.rootLayout.addView(view);
                    }
                    if (ViewStack.peekTop() != null) {
                        engine.clickableWindow = ViewStack.peekTop();
                        engine.animateView(engine.clickableWindow, 2);
                        engine.rootLayout.getChildAt(0).bringToFront();
                    }

                }
                break;
        }
        // Whichever branch ran, both fields end on the stack top, so later script calls reach that
        // window.
        engine.clickableWindow = ViewStack.peekTop();
        engine.currentWindow = engine.clickableWindow;
        if (engine.clickableWindow != null) {
            Log.i("ClientEngine", "打开新窗口" + engine.clickableWindow.getStrURI() + "size=" + ViewStack.getStackSize()
                    + "ddddd=" + engine.clickableWindow.getFinishStrURI());
        }
    }
}
