// Stand-in for Google Mobile Ads' initialisation (an ad service: not rebuilt): the settings manager
// reports completion at once, which tells and empties the queued listeners.
package j2

import android.content.Context
import android.os.RemoteException
import l3.Flag
import l3.ru

fun interface InitializationListener {
    fun onInitializationComplete(initialized: Boolean)
}

/** The process's Mobile Ads state: a and e are locks, b the queued listeners, c initialising, d initialised. */
class v2_2 private constructor() {
    @JvmField val a = Any()
    @JvmField val e = Any()
    @JvmField val b = ArrayList<InitializationListener>()
    @JvmField var c = false
    @JvmField var d = false
    @JvmField var f: AdsSettingsManager? = null
    /** The request configuration: no settings are made here. */
    @JvmField val g = Any()

    fun a(context: Context) {
        if (f == null) f = AdsSettingsManager()
    }

    fun b() = d

    fun e(context: Context) {
        f!!.initialize()
    }

    companion object {
        private val instance = v2_2()

        @JvmStatic
        fun c() = instance
    }
}

class AdsSettingsManager {
    private var listener: u2_2? = null

    @Throws(RemoteException::class)
    fun z2(listener: u2_2) { this.listener = listener }

    @Throws(RemoteException::class)
    fun S3(adapterCreator: ru) {}

    fun initialize() {
        listener?.onInitialized()
    }
}

class u2_2(private val manager: v2_2) {
    fun onInitialized() {
        val listeners = synchronized(manager.a) {
            manager.c = false
            manager.d = true
            manager.b.toList().also { manager.b.clear() }
        }
        // Listeners get a Boolean here, where the SDK passes an InitializationStatus that lists
        // adapter states.
        for (listener in listeners) listener.onInitializationComplete(manager.b())
    }
}

open class s2_2(private val manager: v2_2, private val context: Context) : Runnable {
    override fun run() = manager.e(context)
}

class t2_2(manager: v2_2, context: Context) : s2_2(manager, context)

/** d.c reads a flag's value. */
class r_2 {
    @JvmField val c = FlagReader()

    class FlagReader {
        fun a(flag: Flag): Any = flag.e()
    }

    companion object {
        @JvmField val d = r_2()
    }
}
