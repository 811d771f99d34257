/*
 * Checks FirebaseMessageService end to end under Robolectric: a message with a title, body and
 * image produces a notification, and tapping it starts SplashScreen. The image URL points at the
 * test server, so a non-null picture shows that the service downloaded it. A second message
 * without an image must replace the first under the same id 1410 and fall back to a text style.
 */
package com.elrimex.mobileweb.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.ui.activities.SplashScreen;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A push message posts the notification; tapping it returns to the language choice. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {
    @Test
    public void messagePostsNotificationThatOpensLanguageChoice() throws Exception {
        String image = TestServer.get().baseUrl() + "/images/banner1.png";
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Diwali offer", "body", "Book early", "image", image)));
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(1410);
        assertEquals("Diwali offer", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Book early", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The channel named by the notification must exist in the manager; on Android 8 and later
        // a notification without its channel is not shown.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // Robolectric records the PendingIntent flags, so this checks that FLAG_IMMUTABLE was
        // used.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        shown.contentIntent.send();
        Intent tap = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        // The mask tests only FLAG_ACTIVITY_CLEAR_TOP; other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        service.onMessageReceived(new RemoteMessage(Map.of("title", "Timetable changed", "body", "See the new times")));
        // A single remaining notification proves the second post reused id 1410 rather than adding
        // another.
        assertEquals(1, shadowOf(manager).size());
        shown = shadowOf(manager).getNotification(1410);
        assertEquals("Timetable changed", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The expanded text is expected to equal the title here, not the body.
        assertEquals("Timetable changed", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
    }
}
