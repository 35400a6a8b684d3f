/*
 * Sends FCM-shaped intents straight into MyFirebaseMessagingService and checks the notifications
 * it posts and the lines it logs. receive() builds a new service for each intent and starts it.
 * message() gives a data message with a Title but no Message, so each test adds or leaves out the
 * Message extra. The last test starts MainActivity twice to compare the logged tokens, then sends
 * a new-token intent.
 */
package com.talvatix.sgbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final NotificationManager notifications =
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    private static void receive(Intent intent) {
        // startCommand(0, 1) delivers the intent with no flags as start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static Intent message() {
        // from and google.message_id make the intent look like a delivered message. The same
        // sender number ends the logged token in the last test.
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "482017365290")
                .putExtra("google.message_id", "0:1").putExtra("Title", "Service 12");
    }

    @Test
    public void aMessageWithTitleAndMessageBecomesANotificationThatOpensTheSplash() {
        receive(message().putExtra("Message", "Diverted at Orchard"));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("sgbus_messages", notification.getChannelId());
        assertEquals("Service 12", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Diverted at Orchard", notification.extras.getString(Notification.EXTRA_TEXT));
        // The message is set both as plain text and as big-text style.
        assertEquals("Diverted at Orchard", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // Auto-cancel means a tap removes the notification.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A tap opens SplashActivity with the title and message under notiTitle and notiMsg, the
        // extras that SplashActivityTest shows reaching MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Service 12", opens.getStringExtra("notiTitle"));
        assertEquals("Diverted at Orchard", opens.getStringExtra("notiMsg"));
        // The first ContentValues line logs the payload, which must not include the from field or
        // google.-prefixed keys.
        String payload = ShadowLog.getLogsForTag("ContentValues").get(0).msg;
        assertFalse(payload, payload.contains("from") || payload.contains("google."));

        receive(message().putExtra("Title", "Service 14").putExtra("Message", "Stop closed"));
        posted = shadowOf(notifications).getAllNotifications();
        // Each notification keeps its own message in its tap intent, so a later message's extras
        // do not overwrite an earlier one's.
        assertEquals(2, posted.size());
        for (Notification each : posted) {
            assertEquals(each.extras.getString(Notification.EXTRA_TEXT),
                    shadowOf(each.contentIntent).getSavedIntent().getStringExtra("notiMsg"));
        }
    }

    @Test
    public void aMessageWithoutMessageOrWithoutDataPostsNothing() {
        // A Title without a Message, and an intent with no data at all, both post nothing.
        receive(message());
        receive(new Intent("com.google.firebase.MESSAGING_EVENT"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void theTokenOfTheInstallationIsLoggedAndStaysTheSame() {
        // Two activities each log a token, and both must match, so the id stays the same across
        // requests.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tokens = ShadowLog.getLogsForTag("MainActivity").stream()
                .map(log -> log.msg).filter(log -> log.startsWith("Instance id token: ")).collect(Collectors.toList());
        String token = tokens.get(0);
        // The token is a 36-character id, a colon, then the sender number from message().
        assertTrue(token, token.matches("Instance id token: [0-9a-f-]{36}:482017365290"));
        assertEquals(Arrays.asList(token, token), tokens);

        // No message is received in this test, so the first ContentValues line is the new-token
        // log.
        receive(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        assertEquals(new LogItem(Log.DEBUG, "ContentValues", "Refreshed token received", null),
                ShadowLog.getLogsForTag("ContentValues").get(0));
    }
}
