/*
 * Small callback classes that MainActivity and SplashActivity hand to the platform, the location
 * service, the alert dialog and Firebase; each one holds its activity and writes results back into
 * it. LastLocationListener and BusStopJsInterface share the activity's currentLocation: the
 * listener writes a "lat,lng" string and the page's bridge reads it back. LocationRemovalListener
 * resets requestingLocationUpdates when removal completes, and MainActivityTest checks that flag
 * after a pause.
 */
package sgbus.app

import alerts.AlertDialogBox
import android.content.Intent
import android.location.Location
import android.provider.Settings
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.firebase.iid.InstanceIdResult
import com.talvatix.sgbus.MainActivity
import com.talvatix.sgbus.SplashActivity
import taskapi.OnCompleteListener
import taskapi.OnSuccessListener
import taskapi.Task

/** Leaves the splash screen when its delay ends. */
class SplashNavigationTask(private val activity: SplashActivity) : Runnable {
    override fun run() = activity.navigateToMain()
}

/** The page's `Android` bridge: the device's location as "lat,lng", or null before the first fix. */
class BusStopJsInterface(private val activity: MainActivity) {
    @JavascriptInterface
    fun getLocation(): String? = activity.currentLocation
}

/** Sets the current location from the last known one. */
class LastLocationListener(private val activity: MainActivity) : OnSuccessListener<Location?> {
    override fun onSuccess(result: Location?) {
        // A null result leaves any earlier value in place, so the page keeps seeing null until
        // some fix arrives.
        if (result != null) {
            // Double.toString joins the parts with no space, so latitude 1.3521 and longitude
            // 103.8198 give "1.3521,103.8198", the form MainActivityTest expects from the bridge.
            activity.currentLocation = result.latitude.toString() + "," + result.longitude.toString()
        }
    }
}

/** Once the location updates are removed, the next startLocationUpdates registers again. */
class LocationRemovalListener(private val activity: MainActivity) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        activity.requestingLocationUpdates = false
    }
}

/** The "GPS Disabled" alert's confirm: opens the system's location settings. */
class DialogActionListener(private val activity: MainActivity) : AlertDialogBox.OnConfirmClickListener {
    override fun onClick(dialog: AlertDialogBox) {
        // The dialog is dismissed first, so it is gone when the user comes back from the settings
        // screen.
        dialog.dismiss()
        // The intent is implicit (an action only), so the system picks the settings screen.
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}

/** Logs the instance-id token, or why there is none. */
class InstanceIdListener(private val activity: MainActivity) : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        // A failed task logs its exception at warn level and returns before task.result is read.
        if (!task.isSuccessful) {
            Log.w(TAG, "getInstanceId failed", task.exception)
            return
        }
        // If result or token is null, the concatenation logs the word "null" rather than failing.
        Log.d(TAG, "Instance id token: " + task.result?.token)
    }

    private companion object {
        /**
         * MessagingTest reads the token line under this tag.
         */
        const val TAG = "MainActivity"
    }
}
