package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import com.bradenia.dafy.c2c.host.Servers;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.loopj.android.http.RequestParams;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Log-in through the app's own LoginController against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {

    @BeforeClass
    public static void startServer() {
        Servers.start();
    }

    private boolean loggedIn;

    private LoginController controller(String password) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new LoginController(activity, (C2cApp) RuntimeEnvironment.getApplication(), "13800000001", password) {
            @Override
            public void onLoginComplete() {
                loggedIn = true;
            }
        };
    }

    /** Runs the main looper while the replies come in, until cond holds or 10 s pass. */
    private static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void rightPasswordLogsInAndSavesTheUser() throws Exception {
        controller("abc123").startLogin();
        assertTrue(waitFor(() -> loggedIn));
        assertEquals("10001", C2cApp.getCustomerId());
        assertEquals("1", C2cApp.getState());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        controller("abc124").startLogin();
        // CustomerLoginCallback logs the server's refusal text
        assertTrue(waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("登录密码错误"))));
        assertFalse(loggedIn);
        assertNull(C2cApp.getCustomerId());
    }

    @Test
    public void unreadableDataIsAnsweredWithAnErrorTheAppShows() throws Exception {
        RequestParams params = new RequestParams();
        params.put("CODE", "0X0001");
        params.put("DATA", "not-3des");
        HttpHelper.post(AppConstants.baseInterfaceSsoUrl, params,
                new UserInfoResponseHandler(controller("abc123"), "13800000001", 10001L, "abc123"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.df_dialog_message);
        assertEquals(AppConstants.errorMessages.get("666"), message.getText().toString());
        assertFalse(loggedIn);
    }
}
