package com.bradenia.dafy.c2c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.host.Servers;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.loopj.android.http.RequestParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A CODE/DATA request whose DATA the stand-in cannot read is answered with an error code the app shows. */
@RunWith(RobolectricTestRunner.class)
public class BadDataTest {

    @Test
    public void unreadableDataIsAnsweredWithAnErrorTheAppShows() throws Exception {
        Servers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginController controller = new LoginController(activity, (C2cApp) RuntimeEnvironment.getApplication(),
                "13800000001", "abc123");
        RequestParams params = new RequestParams();
        params.put("CODE", "0X0001");
        params.put("DATA", "not-3des");
        HttpHelper.post(AppConstants.baseInterfaceSsoUrl, params,
                new UserInfoResponseHandler(controller, "13800000001", 10001L, "abc123"));
        Dialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            dialog = latest != null && latest.isShowing() ? latest : null;
            Thread.sleep(25);
        }
        assertTrue("no dialog", dialog != null);
        TextView message = dialog.findViewById(R.id.df_dialog_message);
        assertEquals(AppConstants.errorMessages.get("666"), message.getText().toString());
    }
}
