/*
 * Hosts a local HTML page in a WebView with a JavaScript bridge, a banner ad and a Firebase
 * instance ID request, and keeps the device's latest fused location in currentLocation as a
 * "lat,lng" string. onCreate builds the shared locationRequest and locationCallback and asks for
 * location permission. onResume, once permission is held, warns when GPS is off and calls
 * startLocationUpdates. That method creates fusedLocationClient and queues the callback's
 * registration only once, guarded by requestingLocationUpdates. onPause queues the matching
 * unregistration only when that flag is true, which also guarantees the lateinit client has been
 * assigned by then.
 */
package com.talvatix.sgbus

import activitysupport.ActivityPermissions
import adsupport.AdEventListener
import adsupport.AdRequestData
import alerts.AlertDialogBox
import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import sgbus.app.BusStopJsInterface
import sgbus.app.DialogActionListener
import sgbus.app.InstanceIdListener
import sgbus.app.LastLocationListener
import sgbus.app.LocationRemovalListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.firebase.iid.FirebaseInstanceId
import compatui.CompatActivity
import contextsupport.ContextPermissions
import fusedlocation.FusedLocationClient
import fusedlocation.LastLocationCall
import fusedlocation.LocationUpdateCallback
import fusedlocation.RegisterUpdatesCall
import fusedlocation.UnregisterUpdatesCall
import gmsapi.ApiClient
import gmsinternal.CallbackHolder
import gmsinternal.IgnoreResultContinuation
import gmsinternal.QueuedApiCall
import gmsinternal.RegisterListenerCall
import gmsinternal.RegistrationPair
import gmsinternal.UnregisterListenerCall
import kotlinx.android.synthetic.main.activity_main.*
import locationinternal.LocationRequestWrapper
import preconditions.Checks
import preconditions.ObjectEquality
import taskapi.MainExecutors
import taskapi.TaskSource
import util.SenderIds
import java.util.concurrent.TimeUnit

class MainActivity : CompatActivity() {
    private lateinit var fusedLocationClient: FusedLocationClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationUpdateCallback
    /**
     * Set to true only after registration is queued in startLocationUpdates, and never reset to
     * false in this class, so later calls skip registering again.
     */
    var requestingLocationUpdates = false
    /**
     * Stays null until the first location result arrives; a fix at 1.3521, 103.8198 is stored as
     * "1.3521,103.8198".
     */
    var currentLocation: String? = null
    private var logTag: String =
        MainActivity::class.java.simpleName
    /**
     * onRequestPermissionsResult compares against this code to recognise the answer to the request
     * made in onCreate.
     */
    private var permissionRequestCode: Int = 1000

    companion object {
        const val NO_VALUE = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The bitwise and is non-zero only when the app is built debuggable, so remote inspection
        // of the page is off in other builds.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        // Handle any pending notification intents
        val notiTitle = intent.getStringExtra("notiTitle")
        val notiMsg = intent.getStringExtra("notiMsg")
        // The dialog appears only when both extras are present and non-empty;
        // SplashActivity.navigateToMain forwards them under these same keys.
        if(!notiMsg.isNullOrEmpty() && !notiTitle.isNullOrEmpty()){
            val alert = AlertDialogBox(this)
            alert.setTitleText(notiTitle)
            alert.setContentText(notiMsg)
            alert.show()
        }

        // Request location permissions if not yet granted
        var permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // The runtime request is made only on API 23 and later. Updates do not start here;
        // onResume or the permission result starts them.
        if (!hasPermissions(*permissions) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityPermissions.requestPermissions(this, permissions, permissionRequestCode)
        }

        // 10 s interval, 5 s fastest interval, 2 min max wait, priority 100 (high accuracy)
        locationRequest = LocationRequest().apply {
            val updateInterval = TimeUnit.SECONDS.toMillis(10L)
            // Each duration is passed to LocationRequest.i before it is assigned.
            LocationRequest.i(updateInterval)
            this.p = updateInterval
            // On a fresh request r is false, so q first gets 10000 / 6.0 = 1666 ms. It is then
            // overwritten with 5000 once r is set to true below, so the final q is 5000.
            if (!this.r) {
                this.q = (updateInterval / 6.0).toLong()
            }
            val fastestInterval = TimeUnit.SECONDS.toMillis(5L)
            LocationRequest.i(fastestInterval)
            this.r = true
            this.q = fastestInterval
            val maxWaitTime = TimeUnit.MINUTES.toMillis(2L)
            LocationRequest.i(maxWaitTime)
            this.v = maxWaitTime
            this.o = 100
        }

        locationCallback = object : LocationUpdateCallback() {
            override fun onLocationResult(result: LocationResult?) {
                // A null result makes location null, which falls through to the log branch.
                val location = result?.i()
                if (location != null) {
                    // Each result replaces the previous string, so only the latest fix is kept.
                    currentLocation =
                        location.latitude.toString() + "," + location.longitude.toString()
                } else {
                    Log.d(logTag, "Location information isn't available.")
                }
            }
        }

        // Initialize WebView
        this.webview.loadUrl("file:///android_asset/index.html")

        // Enable JavaScript in the WebView
        this.webview.settings.javaScriptEnabled = true
        this.webview.settings.domStorageEnabled = true
        this.webview.settings.setGeolocationEnabled(true)
        // With both flags off, script in the asset page cannot read other file URLs or make
        // cross-origin requests from them.
        this.webview.settings.allowFileAccessFromFileURLs = false
        this.webview.settings.allowUniversalAccessFromFileURLs = false
        this.webview.settings.javaScriptCanOpenWindowsAutomatically = true


        // Page scripts reach BusStopJsInterface as the global object "Android". It holds a
        // reference to this activity.
        this.webview.addJavascriptInterface(BusStopJsInterface(this), "Android")

        // Handle WebView geolocation permission requests
        this.webview.webChromeClient = GeolocationChromeClient()

        // Load Ads Content
        val adRequest = AdRequestData(AdRequestData.Builder())
        this.adView.a(adRequest)
        this.adView.setAdListener(AdListenerAdapter())

        // Request the Firebase instance ID
        val fcmInstance = FirebaseInstanceId.a()
        // The token request's completion is delivered to InstanceIdListener, which is given this
        // activity.
        fcmInstance
            .b(SenderIds.defaultSenderId(fcmInstance.b))
            .addOnCompleteListener(InstanceIdListener(this))
    }


    // This callback is called only when there is a permission request and the user responds to this request.
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == permissionRequestCode) {
            // An empty grantResults, as on a cancelled request, skips the loop and reaches the
            // super call. The first denial shows the toast and returns before super. Each granted
            // entry calls startLocationUpdates, so two grants call it twice, and the second call
            // skips registration because of the flag.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Location Permission Needed", Toast.LENGTH_LONG).show()
                    return
                }
                startLocationUpdates()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onPause() {
        Log.d(logTag, "*** onPause")
        // A true flag means startLocationUpdates ran, so fusedLocationClient is initialised.
        if (requestingLocationUpdates){
            // Unregister the location callback
            val client: ApiClient = fusedLocationClient
            val callback = locationCallback
            val listenerType = LocationUpdateCallback::class.java.simpleName
            Checks.checkNotEmpty(listenerType, "Listener type must not be empty")
            // Built from the same callback object and the same simple-name type string that
            // startLocationUpdates passes to CallbackHolder.
            val listenerKey = CallbackHolder.CallbackKey(callback, listenerType)
            val apiManager = client.apiManager
            val taskSource = TaskSource<Boolean>()
            // The task source is prepared with the client before the call is queued. Its task is
            // what the completion listener below observes.
            apiManager.prepareTask(taskSource, 0, client)
            val unregisterCall = UnregisterListenerCall(listenerKey, taskSource)
            val handler = apiManager.handler
            // The call is posted to the API manager's handler as message 13, tagged with the
            // current request counter value.
            handler.sendMessage(
                handler.obtainMessage(
                    13,
                    QueuedApiCall(unregisterCall, apiManager.requestCounter.get(), client)
                )
            )
            // The Boolean outcome is discarded, and LocationRemovalListener is told only that
            // removal completed.
            taskSource.task
                .continueWith(IgnoreResultContinuation())
                .addOnCompleteListener(LocationRemovalListener(this))
        }

        super.onPause()
    }

    public override fun onResume() {
        Log.d(logTag, "*** onResume")
        var permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Without both permissions nothing starts here; the request itself happens only in
        // onCreate.
        if (hasPermissions(*permissions)) {
            var locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The dialog is only a prompt. startLocationUpdates runs even while GPS stays off, and
            // any exception from building the dialog is logged so resume continues.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    val alert = AlertDialogBox(this)
                    alert.setTitleText("GPS Disabled")
                    alert.setContentText("Kindly enable GPS to continue")
                    alert.confirmText = "Okay"
                    // confirmButton may be null, in which case only confirmText carries the label.
                    alert.confirmButton?.text = "Okay"
                    alert.confirmClickListener = DialogActionListener(this)
                    alert.show()
                } catch (e: Exception) {
                    Log.d(logTag, "*** " + e)
                }
            }
            startLocationUpdates()
        }
        super.onResume()
    }

    fun startLocationUpdates() {
        // Each call replaces the client, and onPause unregisters through whichever client was
        // assigned last.
        fusedLocationClient = FusedLocationClient(this)
        // The last known location is fetched on every call, even when registration is skipped
        // below. LastLocationListener runs on the main-thread executor.
        fusedLocationClient.runTaskCall(0, LastLocationCall())
            .addOnSuccessListener(MainExecutors.mainThread, LastLocationListener(this))

        if (!requestingLocationUpdates) {
            // Register the location callback on the current looper
            val client = fusedLocationClient
            val request = locationRequest
            val callback = locationCallback
            // Null when the calling thread has no Looper. In that case checkState receives a false
            // condition, because re-reading myLooper gives the same result.
            var looper = Looper.myLooper()
            val requestWrapper = LocationRequestWrapper(
                request, LocationRequestWrapper.defaultClients, null, false, false, false, null
            )
            if (looper == null) {
                Checks.checkState(
                    Looper.myLooper() != null,
                    "Can't create handler inside thread that has not called Looper.prepare()"
                )
                looper = Looper.myLooper()
            }
            val listenerType = LocationUpdateCallback::class.java.simpleName
            Checks.checkNotNull(looper, "Looper must not be null")
            val holder = CallbackHolder(looper, callback, listenerType)
            // The same holder serves both as the listener source and as the third argument.
            val registerCall = RegisterUpdatesCall(holder, requestWrapper, holder)
            val listenerKey = holder.key
            // The unregistration side uses holder.key, so the equality check below holds by
            // construction.
            val unregisterCall = UnregisterUpdatesCall(client, listenerKey)
            Checks.checkNotNull(holder.key, "Listener has already been released.")
            Checks.checkNotNull(listenerKey, "Listener has already been released.")
            Checks.checkArgument(
                ObjectEquality.equal(holder.key, listenerKey),
                "Listener registration and unregistration methods must be constructed with the same ListenerHolder."
            )
            val apiManager = client.apiManager
            val taskSource = TaskSource<Void>()
            apiManager.prepareTask(taskSource, 0, client)
            val registerListenerCall =
                RegisterListenerCall(RegistrationPair(registerCall, unregisterCall), taskSource)
            val handler = apiManager.handler
            // Posted to the API manager's handler as message 8.
            handler.sendMessage(
                handler.obtainMessage(
                    8,
                    QueuedApiCall(registerListenerCall, apiManager.requestCounter.get(), client)
                )
            )
            // The flag is set as soon as the call is queued, not when its task completes.
            requestingLocationUpdates = true
        }
    }

    /**
     * True only when every listed permission is granted. With no arguments, all returns true.
     */
    fun hasPermissions(vararg permissions: String): Boolean = permissions.all {
        ContextPermissions.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * WebChromeClient subclass that handles the js geolocation request from web content and
     * always grants it without prompting the user.
     */
    class GeolocationChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String, callback: GeolocationPermissions.Callback
        ) {
            // Always grant geolocation permission, without remembering it
            callback.invoke(origin, true, false)
        }

    }

    /**
     * Every ad callback has an empty body, so ad events trigger no action here.
     */
    class AdListenerAdapter : AdEventListener() {
        override fun onAdOpened() {
        }

        override fun onAdClicked() {
        }

        override fun onAdClosed() {
        }

        override fun onAdLoaded() {
        }
    }
}
