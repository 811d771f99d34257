/*
 * Turns each incoming push message into a notification built from the title, body and image keys
 * of its data map. It tries to download the image first and picks a picture or text style by
 * whether that worked. Tapping the notification opens the splash screen.
 */
package com.elrimex.mobileweb.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.SplashScreen;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        Log.d("Msg", "Message received ["+remoteMessage+"]");
        Log.d("Msg", "Body!!!!!!!! received ["+remoteMessage.getData().get("image")+"]");
        // Tapping opens SplashScreen, clearing any activities above it if it is already on the
        // stack.
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes this pending intent usable once, and FLAG_IMMUTABLE keeps others
        // from filling in or changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1410, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap bitmap = null;
        try {
            // A missing image key makes new URL throw MalformedURLException, which is an
            // IOException. That case, a failed download and undecodable data all leave bitmap
            // null. The blocking read is allowed because onMessageReceived runs off the main
            // thread.
            URL url = new URL(remoteMessage.getData().get("image"));
            try (InputStream in = url.openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch(IOException e) {
            System.out.println(e);
        }
        // The channel ID must match the one created below. With a bitmap, the expanded view shows
        // it as a big picture; without one, it expands to the title rather than the body. The
        // vibration waits one second, then goes one second on and one off, twice.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "elrimex")
                .setSmallIcon(R.drawable.elrimex_loader_logo)
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("body"))
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
                .setStyle(bitmap != null
                        ? new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(bitmap)
                        : new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("title")))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}).setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("elrimex", "ELRIMEX", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed ID 1410 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(1410/* ID of notification */, notificationBuilder.build());
    }
}
