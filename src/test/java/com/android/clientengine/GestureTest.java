package com.android.clientengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.ui.MainActivity;
import com.android.clientengine.util.ViewStack;
import com.android.clientengine.view.ClientWebView;
import com.android.clientengine.view.LockScreeView;
import com.bradenia.dafy.c2c.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gesture-password jobs as a page asks for them: the page (gesture.html in a web window) calls
 * the bridge, the bridge starts the native screen, the user draws, and the page gets its callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureTest {
    private MainActivity host;
    private ClientWebView page;

    @After
    public void tearDown() {
        ViewStack.clearStack();
        JsBridgeApplication.instance = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page with the gesture buttons, loaded in a window of the engine's host. */
    private void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_URI, "gesture.html");
        host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (ClientWebView) ((ViewGroup) host.findViewById(R.id.rl_main)).getChildAt(0);
        shadowOf((WebView) page).getWebViewClient().onPageFinished(page, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the bridge started last. */
    private <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Draws the points (0-8, row by row) in one stroke. */
    private static void draw(Activity screen, String points) {
        LockScreeView pad = screen.findViewById(R.id.df_gesture_lock_view);
        float w = pad.getWidth() / 3f, h = pad.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length(); i++) {
            int p = points.charAt(i) - '0';
            float x = w * (p % 3 + 0.5f), y = h * (p / 3 + 0.5f);
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        int last = points.charAt(points.length() - 1) - '0';
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * (last % 3 + 0.5f), h * (last / 3 + 0.5f), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.df_lock_top_msg)).getText().toString();
    }

    private String pageCall() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page).getLastLoadedUrl();
    }

    @Test
    public void setDrawsTwiceAndHandsThePatternToThePage() {
        openPage();
        host.jsBridge.setGesturePassword();
        Activity set = started(com.android.clientengine.ui.SetGesturePasswordActivity.class);
        draw(set, "0124");
        assertEquals("再次绘制手势密码", message(set));
        draw(set, "0125");
        assertEquals("与上一次绘制不一致，请重新绘制", message(set));
        draw(set, "0124");
        assertEquals("javascript:callBackSetGesturePassword('0124')", pageCall());
        assertTrue(set.isFinishing());
    }

    @Test
    public void patternOfThreePointsIsRefused() {
        openPage();
        host.jsBridge.setGesturePassword();
        Activity set = started(com.android.clientengine.ui.SetGesturePasswordActivity.class);
        draw(set, "012");
        assertEquals(set.getString(R.string.lockpattern_recording_incorrect_too_short), message(set));
        draw(set, "0124");
        assertEquals("再次绘制手势密码", message(set));
    }

    @Test
    public void changeAfterTheOldPatternSetsTheNewOne() {
        openPage();
        host.jsBridge.editGesturePassword("0124", "1");
        Activity modify = started(com.android.clientengine.ui.ModifyGesturePasswordActivity.class);
        draw(modify, "0124");
        Activity set = started(com.android.clientengine.ui.SetGesturePasswordActivity.class);
        draw(set, "2458");
        draw(set, "2458");
        assertEquals("javascript:callBackEditGesturePassword('2458','1')", pageCall());
    }

    @Test
    public void fiveWrongOldPatternsEndTheChange() {
        openPage();
        host.jsBridge.editGesturePassword("0124", "1");
        Activity modify = started(com.android.clientengine.ui.ModifyGesturePasswordActivity.class);
        for (int i = 0; i < 4; i++) {
            draw(modify, "3456");
        }
        assertEquals("密码错误，还有1次机会", message(modify));
        draw(modify, "3456");
        assertEquals("javascript:callBackEditGesturePassword('','2')", pageCall());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void changeWithTheLoginPasswordCheckedByTheServer() throws InterruptedException {
        com.bradenia.dafy.c2c.host.Servers.start();
        openPage();
        host.jsBridge.editGesturePassword("0124", "10001");
        Activity modify = started(com.android.clientengine.ui.ModifyGesturePasswordActivity.class);
        for (String password : new String[] { "abc124", "abc123" }) {
            modify.findViewById(R.id.df_lock_top_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            com.android.clientengine.view.LoginPasswordDialog dialog =
                    (com.android.clientengine.view.LoginPasswordDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.df_login_passwordEt)).setText(password);
            dialog.getConfirmButton().performClick();
            for (int i = 0; i < 400 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                    && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() != dialog
                            && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            if (password.equals("abc124")) {
                // refused by the stand-in: no set screen, the retry dialog instead
                org.junit.Assert.assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            }
        }
        Activity set = started(com.android.clientengine.ui.SetGesturePasswordActivity.class);
        draw(set, "2458");
        draw(set, "2458");
        assertEquals("javascript:callBackEditGesturePassword('2458','1')", pageCall());
    }

    @Test
    public void turnOffWithTheGesture() {
        openPage();
        host.jsBridge.closeGesturePassword("0124", "1");
        Activity close = started(com.android.clientengine.ui.CloseGesturePasswordActivity.class);
        draw(close, "0125");
        assertEquals("密码错误，还有4次机会", message(close));
        draw(close, "0124");
        assertEquals("javascript:callBackVerifyGesturePasswordClose()", pageCall());
        assertTrue(close.isFinishing());
    }

    @Test
    public void unlockAtLogInAndForgotPattern() {
        openPage();
        host.jsBridge.verifyGesturePassword("0124");
        Activity login = started(com.android.clientengine.ui.LoginGesturePasswordActivity.class);
        draw(login, "0125");
        assertTrue(!login.isFinishing());
        draw(login, "0124");
        assertEquals("javascript:callBackVerifyGesturePassword('0124')", pageCall());
        assertTrue(login.isFinishing());

        host.jsBridge.verifyGesturePassword("0124");
        login = started(com.android.clientengine.ui.LoginGesturePasswordActivity.class);
        login.findViewById(R.id.tv_forget_gesture_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.df_dialog_button_confirm).performClick();
        assertEquals("javascript:callBackVerifyGesturePassword('')", pageCall());
        assertTrue(login.isFinishing());
    }
}
