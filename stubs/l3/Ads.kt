// Stand-in for Google Mobile Ads' flags, executors and logging (an ad service: not rebuilt).
package l3

import android.content.Context
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Flag(private val value: Any) {
    fun e() = value
}

object tk {
    @JvmField val N8 = Flag(true)

    /** Flags keep their defaults here: there is no flag service to read. */
    @JvmStatic
    fun a(context: Context) {}
}

object fm {
    @JvmField val a = Flag(false)
    @JvmField val b = Flag(false)
}

object s30 {
    @JvmField val a: Executor = Executors.newSingleThreadExecutor()
    @JvmField val b: Executor = Executors.newSingleThreadExecutor()
}

object a40 {
    @JvmStatic
    fun b(message: String) = Log.i("Ads", message)

    @JvmStatic
    fun h(message: String, error: Throwable) = Log.w("Ads", message, error)
}

class ru
