// Stand-in for Firebase Installations: the installation id is made once at random and kept in the app's
// SharedPreferences.
package com.google.firebase.installations

import com.google.firebase.FirebaseApp
import h4.c_2
import java.util.UUID

class FirebaseInstallations(private val app: FirebaseApp) {
    /**
     * Read synchronously here, while FirebaseInstallations.getId() returns a Task.
     */
    val id: String by lazy {
        val preferences = app.context.getSharedPreferences("firebase_installations", 0)
        preferences.getString("fid", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("fid", it).apply() }
    }
}

object FirebaseInstallationsRegistrar {
    @JvmStatic
    fun a(container: c_2) = FirebaseInstallations(container.a(FirebaseApp::class.java))
}
