// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (push service not
// reachable): a plain Service; onMessageReceived gets whatever RemoteMessage a caller hands it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
