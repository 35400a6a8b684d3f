// Stand-in for Play services' API client and its API manager (one a process), which runs the queued
// listener registrations on the main looper.
package gmsapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import gmsinternal.CallbackHolder
import gmsinternal.QueuedApiCall
import gmsinternal.RegisterListenerCall
import gmsinternal.RegistrationPair
import gmsinternal.UnregisterListenerCall
import taskapi.TaskSource
import java.util.concurrent.atomic.AtomicInteger

open class ApiClient(val context: Context) {
    val apiManager = ApiManager.instance
}

class ApiManager private constructor() {
    val requestCounter = AtomicInteger()
    private val registrations = HashMap<CallbackHolder.CallbackKey, RegistrationPair>()
    /**
     * Calls run on the main looper here, while Play services' API manager uses its own handler
     * thread.
     */
    val handler = Handler(Looper.getMainLooper()) { message ->
        val queued = message.obj as QueuedApiCall
        when (val call = queued.call) {
            is RegisterListenerCall -> {
                registrations[call.pair.unregister.key] = call.pair
                call.pair.register.run(queued.client, call.source)
            }
            is UnregisterListenerCall -> {
                val pair = registrations.remove(call.key)
                if (pair == null) call.source.setResult(false) else pair.unregister.run(pair.register, call.source)
            }
        }
        true
    }

    fun prepareTask(source: TaskSource<*>, methodKey: Int, client: ApiClient) {
        requestCounter.incrementAndGet()
    }

    companion object {
        val instance by lazy { ApiManager() }
    }
}
