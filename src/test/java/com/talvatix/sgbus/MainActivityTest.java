/*
 * Exercises MainActivity under Robolectric: its WebView and JavaScript bridge, the alert built
 * from notification extras, the location permission flow, the GPS-off alert, and the pause and
 * resume of location updates. grantLocation sets permissions and the GPS provider before an
 * activity is built, and fix advances the clock and feeds a GPS location through the shadow
 * LocationManager. Results are read from the bridge or from the activity's currentLocation and
 * requestingLocationUpdates properties, which the listeners in sgbus.app write.
 */
package com.talvatix.sgbus;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.webkit.WebView;

import alerts.AlertDialogBox;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import sgbus.app.BusStopJsInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so this shadow belongs to that test's
     * application.
     */
    private final ShadowLocationManager locations =
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

    /**
     * Called before an activity is built, or before a grant is reported, because those steps check
     * permission and GPS state.
     */
    private void grantLocation(boolean gpsOn) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        locations.setProviderEnabled(GPS_PROVIDER, gpsOn);
    }

    private void fix(double latitude, double longitude) {
        // Ten seconds of looper time pass first, and the location carries the clock's elapsed
        // time, so each fix is later than any before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(location);
        // Idling delivers the location callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageGetsEachFixThroughTheBridge() throws Exception {
        grantLocation(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The page is loaded from the packaged assets folder.
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled());
        // Script on a file page may reach neither other files nor other origins; the test pins
        // both settings off.
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs() || webView.getSettings().getAllowUniversalAccessFromFileURLs());
        String page = new String(activity.getAssets().open("index.html").readAllBytes());
        assertTrue(page.contains("Android.getLocation()") && page.contains("Waiting for location"));
        boolean[] granted = {false};
        // The chrome client must grant the page's geolocation prompt. The lambda records the allow
        // flag it receives.
        webView.getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", (origin, allow, retain) -> granted[0] = allow);
        assertTrue(granted[0]);

        // The bridge is registered under the name Android, the name the page script calls.
        BusStopJsInterface bridge = (BusStopJsInterface) shadowOf(webView).getJavascriptInterface("Android");
        // Before any fix, currentLocation is null and the bridge passes that null to the page.
        assertNull(bridge.getLocation());
        fix(1.3521, 103.8198);
        assertEquals("1.3521,103.8198", bridge.getLocation());
        // A later fix replaces the string, so updates keep flowing after the first one.
        fix(1.2966, 103.7764);
        assertEquals("1.2966,103.7764", bridge.getLocation());
    }

    @Test
    public void aMessageFromTheExtrasShowsInAnAlertOnlyWhenBothAreGiven() {
        Intent intent = new Intent().putExtra("notiTitle", "Service 12").putExtra("notiMsg", "Diverted");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof AlertDialogBox && alert.isShowing());
        // The texts come as title, message, then button label. "OK" is AlertDialogBox's label when
        // no confirm text is set.
        assertEquals(Arrays.asList("Service 12", "Diverted", "OK"), LaunchApp.texts(alert.findViewById(android.R.id.content)));

        // An empty message counts as absent: this second activity adds no dialog, so only the
        // first one has been shown.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("notiTitle", "Service 12").putExtra("notiMsg", "")).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void locationPermissionIsAskedForAndADenialIsToldOfAGrantStartsUpdates() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a grant, creating the activity asks for both fine and coarse location.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        int denied = PackageManager.PERMISSION_DENIED;
        // Both permissions are denied, so a toast tells the user and location updates stay off.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {denied, denied});
        assertEquals("Location Permission Needed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getRequestingLocationUpdates());

        // The grant and GPS are set before the result is reported, so the updates it starts can
        // register.
        grantLocation(true);
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted, granted});
        // Runs the registration that the grant started, before the first fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        fix(1.3521, 103.8198);
        assertEquals("1.3521,103.8198", activity.getCurrentLocation());
    }

    @Test
    public void withGpsOffTheAlertOpensTheLocationSettings() {
        grantLocation(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialogBox alert = (AlertDialogBox) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("GPS Disabled", "Kindly enable GPS to continue", "Okay"),
                LaunchApp.texts(alert.findViewById(android.R.id.content)));
        // The confirm button runs DialogActionListener, which dismisses the alert and asks for the
        // settings screen by action only.
        alert.getConfirmButton().performClick();
        assertFalse(alert.isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pauseRemovesTheUpdatesAndResumeTakesTheLastFixAndRegistersAgain() {
        grantLocation(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // After the pause and the idle, the removal callback has cleared the flag. A fix sent
        // while paused then never reaches currentLocation.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getRequestingLocationUpdates());
        fix(1.3521, 103.8198);
        assertNull(activity.getCurrentLocation());

        // On resume, the last known location (the fix sent while paused) is taken first. Updates
        // then register again, so the next fix also arrives.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.3521,103.8198", activity.getCurrentLocation());
        assertTrue(activity.getRequestingLocationUpdates());
        fix(1.2966, 103.7764);
        assertEquals("1.2966,103.7764", activity.getCurrentLocation());
    }
}
