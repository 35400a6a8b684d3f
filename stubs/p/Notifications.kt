// Stand-in for AndroidX's NotificationCompat builder, its big-text style and NotificationManagerCompat;
// notifications are built by the platform's Notification.Builder.
package p

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Handler

class l_2(private val context: Context, private val channelId: String) {
    /**
     * Only icon is read from s at build, while NotificationCompat also copies fields such as when.
     */
    @JvmField val s = Notification()
    @JvmField var j = 0
    @JvmField var g: PendingIntent? = null
    private var title: CharSequence? = null
    private var text: CharSequence? = null
    private var style: k_2? = null
    private var sound: Uri? = null
    private var autoCancel = false

    /**
     * These setters return nothing, while NotificationCompat.Builder's setters return the builder
     * for chaining.
     */
    fun e(title: CharSequence?) { this.title = title }
    fun d(text: CharSequence?) { this.text = text }
    fun h(style: k_2) { this.style = style }
    fun g(sound: Uri?) { this.sound = sound }
    fun c(autoCancel: Boolean) { this.autoCancel = autoCancel }

    @Suppress("DEPRECATION")
    fun a(): Notification = Notification.Builder(context, channelId)
        .setSmallIcon(s.icon).setContentTitle(title).setContentText(text)
        .setStyle(style?.let { Notification.BigTextStyle().bigText(it.bigText) })
        .setSound(sound).setPriority(j).setContentIntent(g).setAutoCancel(autoCancel).build()
}

class k_2 {
    var bigText: CharSequence? = null

    fun d(text: CharSequence?) { bigText = text }
}

class p_2(context: Context) {
    @JvmField val b_4 = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    class a_2(val packageName: String, val id: Int, val notification: Notification)

    /** The side channel's listeners are other apps: this plain stand-in holds the queued tasks. */
    class c_2(context: Context) {
        val tasks = ArrayList<a_2>()
        @JvmField val p_3 = Handler(context.mainLooper) { tasks += it.obj as a_2; true }
    }

    companion object {
        @JvmField val f = Any()
        @JvmField var g: c_2? = null
    }
}
