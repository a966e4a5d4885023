package com.bradenia.dafy.c2c.ui.dafyloan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import com.bradenia.dafy.c2c.host.Host;
import com.bradenia.dafy.c2c.host.Servers;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loan agreement viewer (its CDO request) and the consulting agreement filled from its template. */
@RunWith(RobolectricTestRunner.class)
public class LoanAgreementsTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        Servers.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        host.logIn("13800000001");
        assertTrue(host.show(), host.waitForText("首页", 10000));
    }

    @Test
    public void agreementViewerFetchesTheLendersAgreementAndItsPageShowsIt() throws Exception {
        // the lender account's screen: nothing in the app starts it; its 我的投资 list links each agreement
        host.run("open .ui.myself.DafyDaiFanceActivity");
        host.run("click ll_myinvest");
        assertTrue(host.show(), host.waitForText("个人消费借款A", 10000));
        host.run("click dafeidai_invest_xieyi");
        long end = System.currentTimeMillis() + 10000;
        while (((DafyAgreementActivity) host.current()).agreementContent == null && System.currentTimeMillis() < end) {
            host.waitFor(100);
        }
        String agreement = ((DafyAgreementActivity) host.current()).agreementContent;
        assertTrue(String.valueOf(agreement), agreement.contains("个人消费借款"));
        // the page the viewer posts it to (the host's web view loads nothing, so the test posts as it would)
        HttpURLConnection page = (HttpURLConnection) new URL(host.current().getIntent().getStringExtra("strAgreementUrl")).openConnection();
        page.setDoOutput(true);
        page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        page.getOutputStream().write(("data=" + URLEncoder.encode(agreement, "utf-8")).getBytes(StandardCharsets.UTF_8));
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("个人消费借款A") && html.contains("1200.00 元"));
    }

    @Test
    public void consultAgreementNamesTheBorrower() throws Exception {
        host.run("open .ui.protocol.LoanConsultServiceProtocolActivity");
        File made = new File(app.getFilesDir(), "dafy_loanconsult_and_service_protocol_temp.html");
        String html = new String(Files.readAllBytes(made.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("甲方（借款人）：张明") && !html.contains("#username#"));
        WebView web = host.current().findViewById(com.bradenia.dafy.c2c.R.id.dafy_loanconsult_service_protocol);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("dafy_loanconsult_and_service_protocol_temp.html"));
    }
}
