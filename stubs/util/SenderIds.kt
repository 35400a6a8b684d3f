// Stand-in for Firebase's default sender id lookup.
package util

import com.google.firebase.FirebaseApp

object SenderIds {
    /** gcm_defaultSenderId, else the project number inside "1:<project number>:android:<hex>". */
    fun defaultSenderId(app: FirebaseApp): String? =
        app.gcmSenderId ?: app.applicationId?.split(":")?.takeIf { it.size == 4 && it[1].isNotEmpty() }?.get(1)
}
