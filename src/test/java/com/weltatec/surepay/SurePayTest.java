/*
 * Tests SurePayActivity as a host would start it, with token and URL extras in an intent. Before
 * each test the static SurePay.callback is replaced with a collector, and it is put back
 * afterwards. Robolectric's WebView shadow is used to read the loaded URL and to drive the
 * WebViewClient by hand. The main looper is then advanced, so the activity's delayed reactions run
 * before the report list and the finishing state are checked.
 */
package com.weltatec.surepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrimex.mobileweb.TestServer;
import com.weltatec.surepay.web.SurePayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** SurePayActivity, started by intent as a host would: loads the page, and every way out reports to the callback. */
@RunWith(RobolectricTestRunner.class)
public class SurePayTest {
    /**
     * Every string the activity passes to SurePay.callback, in order, across all sessions of a
     * test.
     */
    private final List<String> reports = new ArrayList<>();
    private SurePay.Callback before;
    private String base;

    @Before
    public void listen() {
        base = TestServer.get().baseUrl() + "/OPRSOnline/surePay";
        // SurePay.callback is static and shared, so the previous value is saved here for restore
        // to put back.
        before = SurePay.callback;
        SurePay.callback = reports::add;
    }

    @After
    public void restore() {
        SurePay.callback = before;
    }

    @Test
    public void loadsPageWithTokenAndSuccessUrlReportsAndFinishes() {
        SurePayActivity pay = start();
        WebView web = pay.findViewById(R.id.webView);
        // The token "a+b/c" is appended to surePayUrl URL-encoded: + becomes %2B and / becomes
        // %2F.
        assertEquals(base + "Pay.do?token=a%2Bb%2Fc", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.progressBar).getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // A success URL followed by a query (?retry=1) does not count as success: after 3 s there
        // is no report, and the activity keeps running.
        client.onPageFinished(web, base + "Success.do?retry=1");
        // idleFor moves the main looper's clock forward, running any messages posted with a delay
        // up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, pay.findViewById(R.id.progressBar).getVisibility());
        assertTrue(reports.isEmpty());
        assertFalse(pay.isFinishing());
        client.onPageFinished(web, base + "Success.do");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Finishing on the exact success URL reports one empty string within 2 s and finishes the
        // activity.
        assertEquals(List.of(""), reports);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void failureUrlErrorAndBackReportAndFinish() {
        SurePayActivity pay = start();
        WebView web = pay.findViewById(R.id.webView);
        // The upper-cased failure URL still ends the activity, so the URL match ignores case.
        shadowOf(web).getWebViewClient().onPageFinished(web, (base + "Failure.do").toUpperCase());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pay.isFinishing());

        pay = start();
        web = pay.findViewById(R.id.webView);
        // Two failed requests (a page and one of its parts) end the session once.
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pay.isFinishing());
        // The error path shows a toast before finishing.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, something went wrong"));

        pay = start();
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        // Three sessions, three reports: the failure URL, the two errors counted once, and the
        // back press. Each report is an empty string.
        assertEquals(List.of("", "", ""), reports);
    }

    private SurePayActivity start() {
        // The extras the activity reads: token, surePayUrl (the prefix the token is appended to),
        // successUrl and failureUrl.
        Intent intent = new Intent().putExtra("token", "a+b/c").putExtra("surePayUrl", base + "Pay.do?token=")
                .putExtra("successUrl", base + "Success.do").putExtra("failureUrl", base + "Failure.do");
        return Robolectric.buildActivity(SurePayActivity.class, intent).setup().get();
    }
}
