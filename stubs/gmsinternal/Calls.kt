// Stand-in for Play services' listener holders and the calls queued to the API manager.
package gmsinternal

import android.os.Looper
import fusedlocation.RegisterUpdatesCall
import fusedlocation.UnregisterUpdatesCall
import gmsapi.ApiClient
import taskapi.Continuation
import taskapi.Task
import taskapi.TaskSource

class CallbackHolder(val looper: Looper, val listener: Any, type: String) {
    val key = CallbackKey(listener, type)

    data class CallbackKey(val listener: Any, val type: String)
}

class RegistrationPair(val register: RegisterUpdatesCall, val unregister: UnregisterUpdatesCall)

class RegisterListenerCall(val pair: RegistrationPair, val source: TaskSource<Void>)

class UnregisterListenerCall(val key: CallbackHolder.CallbackKey, val source: TaskSource<Boolean>)

class QueuedApiCall(val call: Any, val requestId: Int, val client: ApiClient)

class IgnoreResultContinuation : Continuation<Boolean, Void?> {
    override fun then(task: Task<Boolean>): Void? = null
}
