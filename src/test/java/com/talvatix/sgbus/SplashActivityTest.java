/*
 * Checks SplashActivity in one pass. The notification channel exists once setup is done, and
 * nothing starts before the delay ends. MainActivity then starts with the notiTitle and notiMsg
 * extras copied over, while the splash finishes.
 */
package com.talvatix.sgbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void createsChannelThenOpensMainWithTheMessageAfterTheDelay() {
        Intent intent = new Intent().putExtra("notiTitle", "Service 12").putExtra("notiMsg", "Diverted at Orchard");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        NotificationManager manager = splash.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(splash.getString(R.string.channel_id)));

        // Nothing starts at 2400 ms but something does 100 ms later, so the delay lies above 2400
        // ms and at most 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Service 12", started.getStringExtra("notiTitle"));
        assertEquals("Diverted at Orchard", started.getStringExtra("notiMsg"));
        // The splash finishes itself, so Back from MainActivity does not return to it.
        assertTrue(splash.isFinishing());
    }
}
