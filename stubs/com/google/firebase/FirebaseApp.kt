// Stand-in for the Firebase app and its component container: made from the process's Application on
// first use, with the values that the google-services step puts in its string resources.
package com.google.firebase

import android.app.ActivityThread
import android.content.Context
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.installations.FirebaseInstallations
import h4.c_2
import h4.e_2

class FirebaseApp private constructor(val context: Context) : c_2 {
    val applicationId = string("google_app_id")
    val gcmSenderId = string("gcm_defaultSenderId")
    private val factories = mapOf<Class<*>, e_2>(
        FirebaseInstallations::class.java to d.h_2.o,
        FirebaseInstanceId::class.java to e_2 { FirebaseInstanceId(it.a(FirebaseApp::class.java)) },
    )
    private val components = HashMap<Class<*>, Any>()

    private fun string(name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }

    @Synchronized
    override fun <T> a(type: Class<T>): T =
        type.cast(if (type == FirebaseApp::class.java) this else components.getOrPut(type) { factories.getValue(type).d(this)!! })

    companion object {
        private var app: FirebaseApp? = null

        /** A process has one Application; a new one (as under a test host) gets its own app. */
        @Synchronized
        fun getInstance(): FirebaseApp {
            val application = ActivityThread.currentApplication()
            return app?.takeIf { it.context === application } ?: FirebaseApp(application).also { app = it }
        }
    }
}
