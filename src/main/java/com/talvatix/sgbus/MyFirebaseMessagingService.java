/*
 * Handles Firebase messaging callbacks: a refreshed token is only logged, and a data message that
 * carries both Title and Message becomes a notification. The notification uses the message's
 * title, its message text, the default notification sound URI and a pending intent for
 * SplashActivity that carries the two values as notiTitle and notiMsg extras. One random id is
 * both the pending intent's request code and the notification id. The built notification is either
 * queued through p_2's side channel or posted directly through its b_4 manager.
 */
package com.talvatix.sgbus;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import p.k_2;
import p.l_2;
import p.p_2;

import w4.b_2;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void g(String token) {
        // The token value itself is neither logged nor stored.
        Intrinsics.checkNotNullParameter(token, "token");

        Log.d("ContentValues", "Refreshed token received");
    }

    @Override
    public final void f(b_2 remoteMessage) {
        // Messages whose i().q is zero or less are ignored.
        if (remoteMessage.i().q > 0) {
            Log.d("ContentValues", "Message data payload: " + remoteMessage.i());

            // Both keys must map to non-null values; if either is missing, no notification is
            // built.
            if (remoteMessage.i().getOrDefault("Title", null) != null && remoteMessage.i().getOrDefault("Message", null) != null) {
                Intent intent = new Intent(this, SplashActivity.class);
                // If SplashActivity is already in the task, the activities above it are cleared
                // when the notification is opened.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("notiTitle", remoteMessage.i().getOrDefault("Title", null));
                intent.putExtra("notiMsg", remoteMessage.i().getOrDefault("Message", null));

                // Ids range from 0 to 59999. A repeated id reuses the same notification slot and
                // request code, so the newer message replaces the older one.
                int notificationId = new Random().nextInt(60000);

                // FLAG_ONE_SHOT lets the pending intent be used only once; the notification's id is
                // its request code, so each notification opens its own title and message.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                String channelId = getString(R.string.channel_id);
                // Throws if getString returned null, before anything is built.
                Intrinsics.checkNotNullExpressionValue(channelId, "getString(R.string.channel_id)");

                l_2 notificationBuilder = new l_2(this, channelId);
                notificationBuilder.s.icon = R.mipmap.ic_launcher;

                notificationBuilder.e(remoteMessage.i().getOrDefault("Title", null));
                notificationBuilder.d(remoteMessage.i().getOrDefault("Message", null));

                k_2 bigText = new k_2();
                bigText.d(remoteMessage.i().getOrDefault("Message", null));
                notificationBuilder.h(bigText);

                notificationBuilder.g(defaultSoundUri);
                notificationBuilder.j = 0;
                notificationBuilder.g = pendingIntent;
                notificationBuilder.c(true);

                p_2 notificationManager = new p_2(this);
                Notification notification = notificationBuilder.a();
                Bundle extras = notification.extras;
                // A null extras bundle, or one without the side-channel flag set, takes the direct
                // path below.
                if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                    // side channel notifications are posted through the queued task instead
                    p_2.a_2 task = new p_2.a_2(getPackageName(), notificationId, notification);
                    synchronized (p_2.f) {
                        // Created once, under the lock on p_2.f, so later callers share the same
                        // p_2.g.
                        if (p_2.g == null) {
                            p_2.g = new p_2.c_2(getApplicationContext());
                        }
                        p_2.g.p_3.obtainMessage(0, task).sendToTarget();
                    }
                    // Removes any notification the system manager already shows under notificationId,
                    // leaving only the queued copy.
                    notificationManager.b_4.cancel(null, notificationId);
                } else {
                    // Posting under an id that is already shown replaces that notification.
                    notificationManager.b_4.notify(null, notificationId, notification);
                }
            }
        }
    }
}
