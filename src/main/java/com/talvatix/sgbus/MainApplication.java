/*
 * Starts the app: on creation it logs a fixed ads version, starts Mobile Ads initialization at
 * most once, and builds an AppOpenAdManager for app-open ads. As an activity lifecycle callback it
 * records the most recently started activity, except while an ad is showing. On the ON_START
 * lifecycle event it asks the manager to show an ad on that activity. The manager keeps one loaded
 * ad together with its load time. It loads a replacement when no ad is usable and after each
 * dismissal or show failure, and uses two flags to keep loads and shows from overlapping.
 */
package com.talvatix.sgbus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import c2.e_2;
import c2.i_2;
import c2.j_2;
import c2.q_2;

import sgbus.app.MainApplicationInitListener;

import j2.r_2;
import j2.s2_2;
import j2.t2_2;
import j2.u2_2;
import j2.v2_2;

import java.util.Date;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import l3.a40;
import l3.fm;
import l3.ru;
import l3.s30;
import l3.tk;

/**
 * Also a LifecycleObserver, so the annotated onMoveToForeground can receive ON_START.
 */
public final class MainApplication extends g0.b_2 implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public static final int initialValue = 0;

    public AppOpenAdManager appOpenAdManager;
    /**
     * Set in onActivityStarted only while no ad is showing; it stays null until the first activity
     * start, and until then onMoveToForeground does nothing.
     */
    public Activity currentActivity;

    public interface AdCompleteCallback {
        void onAdComplete();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        v2_2.c();
        // The dot is escaped because TextUtils.split takes a regex. Anything other than three
        // parts, or a part that is not an integer, falls back to 0.0.0 rather than failing
        // startup.
        String[] versionParts = TextUtils.split("22.2.0", "\\.");
        q_2 version;
        if (versionParts.length != 3) {
            version = new q_2(0, 0, 0);
        } else {
            try {
                version = new q_2(Integer.parseInt(versionParts[0]), Integer.parseInt(versionParts[1]), Integer.parseInt(versionParts[2]));
            } catch (NumberFormatException e) {
                version = new q_2(0, 0, 0);
            }
        }

        Log.d("MainApplication", "Google Mobile Ads SDK Version: " + version);

        // Mobile Ads initialization is started only by the first caller
        MainApplicationInitListener initListener = MainApplicationInitListener.instance;
        v2_2 adsManager = v2_2.c();
        // Only this local flag decides whether this call runs the setup steps below, and it is set
        // only in the third branch.
        boolean startInitialization = false;
        // Three outcomes under the lock on adsManager.a. If c is already set, the listener is only
        // queued on b. If d is set, adsManager.b() is called. Otherwise c is set and the listener
        // queued before the lock is released, so a later call takes the first branch.
        synchronized (adsManager.a) {
            if (adsManager.c) {
                adsManager.b.add(initListener);
            } else if (adsManager.d) {
                adsManager.b();
            } else {
                adsManager.c = true;
                adsManager.b.add(initListener);
                startInitialization = true;
            }
        }
        if (startInitialization) {
            // The setup steps run under a second lock, adsManager.e, after the first lock has been
            // released.
            synchronized (adsManager.e) {
                try {
                    adsManager.a(this);
                    adsManager.f.z2(new u2_2(adsManager));
                    adsManager.f.S3(new ru());
                    Objects.requireNonNull(adsManager.g);
                    Objects.requireNonNull(adsManager.g);
                } catch (RemoteException e) {
                    a40.h("MobileAdsSettingManager initialization failed", e);
                }
                tk.a(this);
                // Thread choice: when fm.a is on and tk.N8 is enabled, initialization runs on the
                // s30.a executor; when fm.b is on with the same N8 check, it runs on s30.b;
                // otherwise it runs synchronously inside onCreate.
                if ((Boolean) fm.a.e() && (Boolean) r_2.d.c.a(tk.N8)) {
                    a40.b("Initializing on bg thread");
                    s30.a.execute(new s2_2(adsManager, this));
                } else if ((Boolean) fm.b.e() && (Boolean) r_2.d.c.a(tk.N8)) {
                    s30.b.execute(new t2_2(adsManager, this));
                } else {
                    a40.b("Initializing on calling thread");
                    adsManager.e(this);
                }
            }
        }

        androidx.lifecycle.r_2.w.t.a(this);

        // The manager is created last. Until this line runs, onActivityStarted and
        // onMoveToForeground reach the uninitialized-property exception instead of using it.
        appOpenAdManager = new AppOpenAdManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        // Shows on the activity recorded by onActivityStarted; with none recorded yet, nothing is
        // shown and no load starts.
        Activity activity = currentActivity;
        if (activity != null) {
            AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
            // A null manager throws through the Kotlin helper at once rather than failing later
            // with a NullPointerException.
            if (appOpenAdManager != null)
                appOpenAdManager.showAdIfAvailable(activity, new AdCompleteListener());
            else
                Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        AppOpenAdManager appOpenAdManager = this.appOpenAdManager;

        if (appOpenAdManager != null) {
            // While an ad is showing, a newly started activity is not recorded, so currentActivity
            // keeps the activity that was passed to showAdIfAvailable.
            if (!appOpenAdManager.showingAd)
                currentActivity = activity;
        } else
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * Holds at most one loaded ad. loadingAd blocks a second load while one is in flight, and
     * showingAd blocks a second show until the dismiss or failure handler clears it.
     */
    public final class AppOpenAdManager {

        public e2.a_2 appOpenAd;
        public boolean loadingAd;
        public boolean showingAd;
        /**
         * Wall-clock milliseconds, taken from Date when the current ad finished loading;
         * isAdAvailable measures the ad's age from it.
         */
        public long loadTime;

        public AppOpenAdManager() {}

        // a loaded ad is only used within four hours
        public final boolean isAdAvailable() {
            // The limit is 4 * 3600000 = 14,400,000 ms. An ad loaded at time t is usable at t +
            // 14,399,999 and rejected from t + 14,400,000; a null ad is never usable.
            if (appOpenAd != null)
                if ((new Date().getTime()) - loadTime < 4 * 3600000)
                    return true;

            return false;
        }

        public final void loadAd(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            if (!loadingAd) {
                if (!isAdAvailable()) {
                    // Set before the request so calls made while it is in flight return at once;
                    // both load handlers clear it.
                    loadingAd = true;

                    e_2 request = new e_2(new e_2.a_2());

                    e2.a_2.b(context, getString(R.string.appOpen_ad_unit_id), request, new e2.a_2.a_3() {
                        @Override
                        public final void g(j_2 error) {
                            // Clearing the flag lets the next showAdIfAvailable or dismissal
                            // trigger a retry; no retry is scheduled here.
                            loadingAd = false;

                            Log.d("MainApplication", "onAdFailedToLoad: " + error.b);

                            Toast.makeText(context, "onAdFailedToLoad", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public final void j(Object ad) {
                            e2.a_2 appOpenAd = (e2.a_2)ad;

                            AppOpenAdManager.this.appOpenAd = appOpenAd;
                            loadingAd = false;

                            // Stamped when the ad arrives, so the four-hour window counts from the
                            // end of the load, not from the request.
                            loadTime = (new Date()).getTime();

                            Log.d("MainApplication", "onAdLoaded.");

                            Toast.makeText(context, "onAdLoaded", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

        public final void showAdIfAvailable(Activity activity, AdCompleteCallback adCompleteCallback) {
            Intrinsics.checkNotNullParameter(activity, "activity");

            // When an ad is already on screen, the callback is not invoked and no load starts.
            if (showingAd)
                Log.d("MainApplication", "The app open ad is already showing.");
            else {
                if (!isAdAvailable()) {
                    Log.d("MainApplication", "The app open ad is not ready yet.");

                    // Without a usable ad the caller is released at once and a load is requested
                    // for a later foreground. A load already in flight makes that request a no-op,
                    // and an ad older than four hours counts as unusable and is replaced.
                    adCompleteCallback.onAdComplete();
                    loadAd(activity);
                } else {
                    Log.d("MainApplication", "Will show ad.");

                    e2.a_2 appOpenAd = this.appOpenAd;
                    Intrinsics.checkNotNull(appOpenAd);
                    // The handlers are attached before the show call below.
                    appOpenAd.c(new i_2() {

                        @Override
                        public final void f() {
                            // Dismissal and show failure run the same steps: drop the used ad,
                            // clear showingAd, release the caller, and load the next ad for the
                            // following foreground.
                            AppOpenAdManager.this.appOpenAd = null;
                            showingAd = false;

                            Log.d("MainApplication", "onAdDismissedFullScreenContent.");

                            Toast.makeText(
                                    activity,
                                    "onAdDismissedFullScreenContent", Toast.LENGTH_SHORT)
                                    .show();

                            adCompleteCallback.onAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public final void h(c2.a_2 error) {
                            AppOpenAdManager.this.appOpenAd = null;
                            showingAd = false;

                            Log.d("MainApplication", "onAdFailedToShowFullScreenContent: " + error.b);

                            Toast.makeText(
                                    activity,
                                    "onAdFailedToShowFullScreenContent", Toast.LENGTH_SHORT)
                                    .show();

                            adCompleteCallback.onAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public final void k() {
                            Log.d("MainApplication", "onAdShowedFullScreenContent.");

                            Toast.makeText(
                                    activity,
                                    "onAdShowedFullScreenContent", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                    // Set before the show call, so from here on onActivityStarted stops recording
                    // activities.
                    showingAd = true;

                    appOpenAd = this.appOpenAd;
                    Intrinsics.checkNotNull(appOpenAd);
                    appOpenAd.d(activity);
                }
            }
        }
    }
}
