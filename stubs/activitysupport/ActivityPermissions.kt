// Stand-in for AndroidX's ActivityCompat permission request: the platform call.
package activitysupport

import android.app.Activity

object ActivityPermissions {
    /**
     * Unlike ActivityCompat, this has no path for API levels below 23.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        activity.requestPermissions(permissions, requestCode)
}
