/*
 * Shows a splash layout, creates a notification channel on Android O and later, and after 2500 ms
 * posts SplashNavigationTask with this activity. navigateToMain builds a MainActivity intent that
 * forwards non-empty notification extras. It then hands control to MainApplication's app-open ad
 * manager, which starts MainActivity from onAdComplete. If the application object is not a
 * MainApplication, MainActivity starts at once.
 */
package com.talvatix.sgbus

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import sgbus.app.SplashNavigationTask
import com.talvatix.sgbus.MainApplication.AppOpenAdManager as AppOpenAdHolder

class SplashActivity : Activity() {
    // Log tag
    private var logTag: String =
        SplashActivity::class.java.simpleName
    var appOpenAdManager: AppOpenAdHolder? = null
    companion object {
        const val NO_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)

        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            val channelId = getString(R.string.channel_id)
            val channelName = getString(R.string.channel_name)
            val channelDescription = getString(R.string.channel_description)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as
                    NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply { description = channelDescription })
        }

        // A Handler built with no arguments binds to the looper of the thread running onCreate, so
        // the task runs there 2500 ms later.
        Handler().postDelayed(
            // Using handler with postDelayed called runnable run method
            SplashNavigationTask(this), 2500
        )
    }

    /** Navigate to main screen  */
    fun navigateToMain() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // Clearing the task removes this splash from the back stack once MainActivity opens.
        mainIntent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        // Re-populate noti intent to go to main activity later
        val notiTitle = getIntent().getStringExtra("notiTitle")
        val notiMsg = getIntent().getStringExtra("notiMsg")
        // Both extras must be non-empty, the same test MainActivity.onCreate applies before
        // showing its dialog.
        if (!notiMsg.isNullOrEmpty() && !notiTitle.isNullOrEmpty()) {
            mainIntent.putExtra("notiTitle", notiTitle)
            mainIntent.putExtra("notiMsg", notiMsg)
        }

        val application = getApplication()

        // If the application is not an instance of MainApplication, log an error message and
        // start the MainActivity without showing the app open ad.
        if (application !is MainApplication) {
            Log.e(logTag, "Failed to cast application to MyApplication.")
            startActivity(mainIntent)
            return
        }

        // Show the app open ad.
        application.appOpenAdManager.showAdIfAvailable(
            this,
            object : MainApplication.AdCompleteCallback {
                override fun onAdComplete() {
                    startActivity(mainIntent)
                }
            })

        // I am done with this activity.
        finish()
    }
}
