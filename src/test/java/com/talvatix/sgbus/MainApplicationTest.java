/*
 * Tests the app-open ad flow that MainApplication runs around the splash screen. The first test
 * follows a launch: the logged SDK version, an ad loaded once the splash starts, the ad shown and
 * dismissed within the splash delay, then MainActivity started and another ad loaded. The second
 * test sets AppOpenAdManager's fields directly to check the four-hour expiry, the refusal of a
 * second show, and a failed show.
 */
package com.talvatix.sgbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;
import java.util.Date;

import j2.v2_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    private final MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    public void fromTheLauncherTheLoadedAdShowsAndClosesBeforeTheMainScreen() {
        assertTrue(v2_2.c().d);
        assertTrue(v2_2.c().b.isEmpty());
        LogItem version = ShadowLog.getLogsForTag("MainApplication").get(0);
        // The version is logged as major.minor.micro, the form q_2's toString gives.
        assertEquals(new LogItem(Log.DEBUG, "MainApplication", "Google Mobile Ads SDK Version: 22.2.0", null), version);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // currentActivity follows the splash once it has started.
        assertSame(splash, application.currentActivity);
        assertTrue(ShadowToast.showedToast("onAdLoaded"));
        assertTrue(application.appOpenAdManager.isAdAvailable());

        // 2500 ms of looper time covers the splash delay; the ad shows and is dismissed within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(ShadowToast.showedToast("onAdShowedFullScreenContent"));
        assertTrue(ShadowToast.showedToast("onAdDismissedFullScreenContent"));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Four toasts appear: loaded, showed, dismissed, then loaded again. So the latest toast
        // marks a new load made after the dismissal.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("onAdLoaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdExpiresAfterFourHoursAndAFailedShowStillCompletes() {
        MainApplication.AppOpenAdManager manager = application.appOpenAdManager;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        manager.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Loaded one minute short of four hours (4 × 3,600,000 = 14,400,000 ms) ago, the ad still
        // counts as available. At exactly four hours it does not, so the limit is exclusive.
        manager.loadTime = new Date().getTime() - 4 * 3600000 + 60000;
        assertTrue(manager.isAdAvailable());
        manager.loadTime = new Date().getTime() - 4 * 3600000;
        assertFalse(manager.isAdAvailable());

        // A fresh load resets loadTime for the show checks below.
        manager.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        int[] completions = {0};
        // While showingAd is set, a second show is refused and the completion callback is not
        // called.
        manager.showingAd = true;
        manager.showAdIfAvailable(activity, () -> completions[0]++);
        assertEquals(0, completions[0]);
        manager.showingAd = false;
        // A finished activity makes the show fail. The failure still calls the completion exactly
        // once and clears showingAd.
        activity.finish();
        manager.showAdIfAvailable(activity, () -> completions[0]++);
        assertEquals("onAdFailedToShowFullScreenContent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, completions[0]);
        assertFalse(manager.showingAd);
        // loadingAd is true again, so the failed show has started another load.
        assertTrue(manager.loadingAd);
    }
}
