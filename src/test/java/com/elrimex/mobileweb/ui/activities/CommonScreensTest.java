/*
 * Drives HomeActivity's drawer and share icon in both languages and checks the screens they open:
 * the share chooser text, the feedback form and its SMTP mail, the help texts and three web pages.
 * Before each test the test server is started, along with a fresh GreenMail SMTP server on a free
 * loopback port. That server's host and port go into system properties, which @After clears. open
 * mimics a drawer tap and launches whichever activity Home started. submit fills in and sends the
 * feedback form. shows searches the view tree for a text, and TestServer.await polls it until the
 * asynchronous send reports back.
 */
package com.elrimex.mobileweb.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.utils.AppConstants;
import com.google.android.material.navigation.NavigationView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.mail.internet.MimeMessage;

/** Share icon, feedback mailed over SMTP, help and support, and the web pages, each opened from Home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    private GreenMail mail;

    @Before
    public void servers() {
        TestServer.get();
        // Port 0 with dynamicPort lets GreenMail pick a free port, which is read back on the next
        // lines.
        mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        mail.start();
        System.setProperty("elrimex.smtp.host", "127.0.0.1");
        System.setProperty("elrimex.smtp.port", String.valueOf(mail.getSmtp().getPort()));
    }

    @After
    public void stop() {
        mail.stop();
        // Cleared after each test so that later tests in the same JVM do not send to a stopped
        // server.
        System.clearProperty("elrimex.smtp.host");
        System.clearProperty("elrimex.smtp.port");
    }

    @Test
    public void shareIconOpensChooserWithTextOfTheLanguage() {
        for (String lang : new String[]{"english", "gujarati"}) {
            // A fresh Home is built per language, because the language comes from the textlang
            // extra at launch.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", lang)).setup().get();
            home.findViewById(R.id.shareapp).performClick();
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The subject is the same in both languages; only the body text follows the language.
            assertEquals(AppConstants.SHARE_TEXT_SUB, share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(lang.equals("english") ? AppConstants.SHARE_TEXT : AppConstants.SHARE_TEXT_GUJARATI,
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void feedbackIsMailedWithTextEmailAndPhone() throws Exception {
        // Creates the sender's account on the SMTP server before the form is sent.
        mail.setUser("sender@mail.example", "YOUR_PASSWORD");
        Activity feedback = open("english", R.id.nav_feedback);
        submit(feedback, "Bus was late", "user@mail.example", "+919876543210");
        // The issue field is cleared right after the click, while the send itself finishes later
        // and is awaited below.
        assertEquals("", text(feedback, R.id.feedback));
        TestServer.await(() -> shows(feedback.getWindow().getDecorView(), "your feedback submitted."));
        MimeMessage[] got = mail.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("recipient@mail.example", got[0].getAllRecipients()[0].toString());
        assertEquals("USERS ISSUE and SUGGESTION", got[0].getSubject());
        String body = GreenMailUtil.getBody(got[0]);
        // The phone is expected after ":: " with the "+91" prefix removed, so +919876543210 must
        // appear as 9876543210.
        assertTrue(body, body.contains("Bus was late") && body.contains("user@mail.example") && body.contains(":: 9876543210"));
    }

    @Test
    public void feedbackChecksItsFieldsAndReportsFailedSends() {
        Activity feedback = open("gujarati", R.id.nav_feedback);
        String badMobile = "Please enter valid Mobile Number";
        // Each row holds the issue, email, mobile and expected toast. Together with the accepted
        // 9876543210 and +919876543210, the mobile rows refuse letters; nine, eleven and twelve
        // digits; 91 or +91 followed by eleven digits; and + followed by nine digits.
        String[][] rejected = {
                {"", "user@mail.example", "9876543210", "issues and suggestion cannot be empty"},
                {"Late", "", "9876543210", "Email cannot be empty"},
                {"Late", "user@", "9876543210", "Please enter valid email"},
                {"Late", "user@mail.example", "", "Mobile Number cannot be empty"},
                {"Late", "user@mail.example", "98765abcde", badMobile},
                {"Late", "user@mail.example", "987654321", badMobile},
                {"Late", "user@mail.example", "98765432101", badMobile},
                {"Late", "user@mail.example", "987654321012", badMobile},
                {"Late", "user@mail.example", "9198765432101", badMobile},
                {"Late", "user@mail.example", "+9198765432101", badMobile},
                {"Late", "user@mail.example", "+987654321", badMobile},
        };
        for (String[] form : rejected) {
            submit(feedback, form[0], form[1], form[2]);
            // The row's mobile is the assertion message, so a failing row is named in the report.
            assertEquals(form[2], form[3], ShadowToast.getTextOfLatestToast());
            // A rejected form keeps what the user typed in the phone field.
            assertEquals(form[2], text(feedback, R.id.feedback_phone));
        }
        // Requiring authentication and registering the sender with a different password makes the
        // server refuse the app's login, which must appear on screen as "Authentication failed.".
        mail.getManagers().getUserManager().setAuthRequired(true);
        mail.setUser("sender@mail.example", "another password");
        submit(feedback, "Late", "user@mail.example", "9876543210");
        TestServer.await(() -> shows(feedback.getWindow().getDecorView(), "Authentication failed."));
        // With the server stopped, the connection itself fails, which must appear as "Email failed
        // to send."; neither failed attempt may deliver a message.
        mail.stop();
        submit(feedback, "Late", "user@mail.example", "9876543210");
        TestServer.await(() -> shows(feedback.getWindow().getDecorView(), "Email failed to send."));
        assertEquals(0, mail.getReceivedMessages().length);
    }

    @Test
    public void helpAndSupportShowsItsTextsInBothLanguages() {
        for (String lang : new String[]{"english", "gujarati"}) {
            Activity help = open(lang, R.id.nav_help_and_support);
            boolean gu = lang.equals("gujarati");
            // Gujarati texts are compared with string resources, while the English ones are
            // checked against fixed literals.
            assertEquals(gu ? help.getString(R.string.hlp_sprt_title) : "Help & Support", text(help, R.id.title_help));
            assertEquals(gu ? help.getString(R.string.hlp_sprt_hlpnum) : "Helpline Number", text(help, R.id.helpnumtxt));
            assertEquals(gu ? help.getString(R.string.hlp_sprt_rfnd_cmplnt) : "Email for refund / complaint", text(help, R.id.txtrefund));
            // The helpline number and email are expected to be the same in both languages.
            assertEquals("1800 000 0000", text(help, R.id.helplineno));
            assertEquals("support@mail.example", text(help, R.id.helplineemail));
        }
    }

    @Test
    public void webPagesLoadTheirServedPages() throws Exception {
        Object[][] pages = {
                {R.id.nav_terms_and_conditions, "/OPRSOnline/bookingPolicies.do", "Booking Policies"},
                {R.id.nav_refund_complaint, "/OPRSOnline/busPass.do?opt=Complaint", "Bus Pass"},
                {R.id.nav_div_depot_info, "/OPRSOnline/divisionDepotInfo.do", "Division Depot Info"},
        };
        for (Object[] page : pages) {
            // Robolectric's WebView only records the URL it is given, so the test requests that
            // URL itself to prove the server serves the page.
            WebView web = open("english", (Integer) page[0]).findViewById(R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            // Each page URL is the app's base URL plus its path, so changing
            // AppConstants.getBaseUrl moves every page.
            assertEquals(AppConstants.getBaseUrl() + page[1], url);
            HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, get.getResponseCode());
            try (InputStream in = get.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + page[2] + "</h1>"));
            }
        }
    }

    /** Opens a drawer item from Home, as the user does, and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private static Activity open(String lang, int item) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", lang)).setup().get();
        // English and Gujarati each have their own drawer, so the item is looked up in the drawer
        // that matches the language.
        NavigationView nav = home.findViewById(lang.equals("english") ? R.id.nav_view : R.id.nav_view2);
        // performIdentifierAction runs the drawer's item handling as a tap would, and Robolectric
        // records the intent Home starts.
        nav.getMenu().performIdentifierAction(item, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        try {
            // The started intent is handed to the new activity, so it receives whatever extras
            // Home put on it.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void submit(Activity feedback, String issue, String email, String mobile) {
        // Resets recorded toasts so that getTextOfLatestToast reflects only this submission and is
        // null when no toast was shown.
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.feedback)).setText(issue);
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText(email);
        ((EditText) feedback.findViewById(R.id.feedback_phone)).setText(mobile);
        feedback.findViewById(R.id.sendmail).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first exact match on TextView texts, ignoring visibility; it returns on the first hit.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
