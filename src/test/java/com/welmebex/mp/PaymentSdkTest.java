package com.welmebex.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import c2cserver.PayGatewayHandlers;
import com.bradenia.dafy.c2c.host.Servers;
import com.welmebex.mp.lib.payflow.PaymentManager;
import com.welmebex.mp.lib.ui.CardNoInputUI;
import com.welmebex.mp.lib.ui.PEPayResultUI;
import com.welmebex.mp.lib.ui.PEWildPayUI;
import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentSdkTest {
    final List<Integer> results = new ArrayList<>();

    @BeforeClass
    public static void startGateway() {
        Servers.start();
    }

    /** Runs the main looper, with real time passing for the gateway's replies, until ready. */
    static <T> T await(Supplier<T> ready) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = ready.get();
            if (t != null) return t;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The host's call: PaymentManager(ctx, handler, key, key2).checkNetworkAndQuery(mid, oid, amount). */
    Intent openCardInput(String oid) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };
        new PaymentManager(host, handler, "test", "testtest").checkNetworkAndQuery("M1", oid, "0.01");
        return await(() -> shadowOf(host).getNextStartedActivity());
    }

    Intent submitCard(Intent cardInput, String cardNo) throws Exception {
        CardNoInputUI ui = Robolectric.buildActivity(CardNoInputUI.class, cardInput).setup().get();
        ((EditText) ui.findViewById(R.id.etPECardNo)).setText(cardNo);
        ui.findViewById(R.id.btnPESubmit).performClick();
        return await(() -> shadowOf(ui).peekNextStartedActivity() != null ? shadowOf(ui).getNextStartedActivity()
                : ShadowToast.getTextOfLatestToast() != null ? new Intent("toast") : null);
    }

    @Test
    public void queryOpensCardInputAndCardQueryRoutesByServiceType() throws Exception {
        Intent cardInput = openCardInput("O1");
        assertEquals(CardNoInputUI.class.getName(), cardInput.getComponent().getClassName());
        assertNotNull(cardInput.getSerializableExtra("detail"));

        Intent next = submitCard(cardInput, "4111 1111 1111 1111");
        assertEquals(PEWildPayUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cardNumberOfWrongLengthIsRefused() throws Exception {
        Intent next = submitCard(openCardInput("O2"), "4111 1111");
        assertEquals("toast", next.getAction());
        assertEquals("卡号错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureCheckAndMasking() {
        PayUtil.init(RuntimeEnvironment.getApplication());
        assertFalse(PayUtil.verifySign("0M1O1", "AAAA"));
        assertFalse(PayUtil.verifySign("0M1O1", null));
        assertEquals("411111******1111", PayUtil.maskCardNo("4111111111111111"));
        assertEquals("110***********0011", PayUtil.maskIdNumber("110101199001010011"));
        assertEquals(PayUtil.getIdTypes()[1], PayUtil.getIdTypeName("02"));
        assertEquals("1", PayUtil.parseServiceData("KC=CN,MN|ZF=MN|KT=1|CT=0|BV=").getMerchantId());
        assertTrue(PayUtil.parseServiceData("KC=CN,MN|ZF=MN|KT=1").getBankNames().length == 2);
    }
}
