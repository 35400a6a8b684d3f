// Stand-in for AndroidX's ContextCompat permission check: the platform call.
package contextsupport

import android.content.Context
import android.os.Process

object ContextPermissions {
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())
}
