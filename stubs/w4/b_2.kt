// Stand-in for Firebase's RemoteMessage: its data is the string extras, less the transport's own keys.
package w4

import android.os.Bundle
import n.g

private val reservedKeys = setOf("from", "collapse_key", "message_type")

class b_2(private val extras: Bundle) {
    private val data by lazy {
        val data = g<String, String>()
        for (key in extras.keySet()) {
            val value = extras.getString(key)
            val reserved = key in reservedKeys ||
                key.startsWith("google.") || key.startsWith("gcm.")
            if (value != null && !reserved) data[key] = value
        }
        data
    }

    fun i(): g<String, String> = data
}
