/*
 * Launches the app's launcher activity under Robolectric and follows each activity it starts,
 * printing what ends up on screen rather than asserting anything. launch() hands each explicit
 * intent to start(), and texts() walks the view tree of each shown dialog. MainActivityTest reuses
 * texts() to check its alerts.
 */
package com.talvatix.sgbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The start: Robolectric plays the host, launching the app as a user would. Run with -Dtest=LaunchApp. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ActivityController<? extends Activity> shown = start(intent);
        System.out.println("Launched " + shown.get().getClass().getSimpleName());
        // 2600 ms of main-looper time lets delayed posts run, including the splash delay, which
        // SplashActivityTest shows firing by 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // getNextStartedActivity removes each intent it returns, so the loop follows the chain in
        // order and ends when no intent is queued.
        while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
            // An implicit intent, such as the location-settings action from the GPS alert, is only
            // printed, because no app class can be built for it.
            if (intent.getComponent() == null) {
                System.out.println("Asked the system for: " + intent.getAction());
                continue;
            }
            ActivityController<? extends Activity> previous = shown;
            shown = start(intent);
            // The earlier activity is torn down only if it finished itself, as the splash does
            // after starting the main screen.
            if (previous.get().isFinishing()) previous.pause().stop().destroy();
        }
        // Runs whatever the last setups queued on the main looper, so the dialogs and toasts they
        // post exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = shown.get();
        System.out.println("Shown: " + activity.getClass().getSimpleName());
        WebView webView = activity.findViewById(R.id.webview);
        // findViewById gives null when the shown activity has no view with this id.
        if (webView != null) System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog: " + texts(dialog.findViewById(android.R.id.content)));
        }
        for (Toast toast : shadowOf(application).getShownToasts()) {
            // Reads the toast text by reflection from the shadow's text field.
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // An implicit intent would throw here, and launch() filters those out first. A class that
        // is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The texts that a view and its children show. */
    static List<String> texts(View view) {
        // Walks depth-first, parent before children and in child order. A Button is a TextView, so
        // its label counts: an alert gives title, content, then the button text.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
