// Stand-in for Play services' Tasks API: a task completed once through its TaskSource; listeners run
// on their executor, the main thread when none is given.
package taskapi

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object MainExecutors {
    val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface Continuation<T, R> {
    fun then(task: Task<T>): R
}

class Task<T> internal constructor() {
    private var complete = false
    private val listeners = ArrayList<Pair<Executor, OnCompleteListener<T>>>()
    var isSuccessful = false
        private set
    /**
     * Reads null before completion or after failure, where Play services' getResult throws.
     */
    var result: T? = null
        private set
    var exception: Exception? = null
        private set

    fun addOnCompleteListener(listener: OnCompleteListener<T>) =
        addOnCompleteListener(MainExecutors.mainThread, listener)

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>): Task<T> {
        synchronized(this) { if (!complete) { listeners += executor to listener; return this } }
        executor.execute { listener.onComplete(this) }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>) =
        addOnCompleteListener(executor) { if (it.isSuccessful) listener.onSuccess(it.result as T) }

    fun <R> continueWith(continuation: Continuation<T, R>): Task<R> {
        val next = TaskSource<R>()
        addOnCompleteListener {
            try { next.setResult(continuation.then(it)) } catch (e: Exception) { next.setException(e) }
        }
        return next.task
    }

    /**
     * A second completion overwrites the first here, while Play services' TaskCompletionSource
     * throws an IllegalStateException.
     */
    internal fun complete(value: T?, error: Exception?) {
        val waiting = synchronized(this) {
            complete = true
            isSuccessful = error == null
            result = value
            exception = error
            listeners.toList().also { listeners.clear() }
        }
        for ((executor, listener) in waiting) executor.execute { listener.onComplete(this) }
    }
}

class TaskSource<T> {
    val task = Task<T>()

    fun setResult(result: T?) = task.complete(result, null)

    fun setException(exception: Exception) = task.complete(null, exception)
}
