// Stand-in for Firebase Messaging's service: an Intent's extras become the received message, or its
// token extra the new token.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import w4.b_2

abstract class FirebaseMessagingService : Service() {
    open fun f(message: b_2) {}

    open fun g(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // f and g run on the main thread here, while Firebase's service calls its handlers on a
        // background thread.
        when (intent?.action) {
            "com.google.firebase.MESSAGING_EVENT" -> f(b_2(intent.extras ?: Bundle()))
            "com.google.firebase.messaging.NEW_TOKEN" -> intent.getStringExtra("token")?.let { g(it) }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
