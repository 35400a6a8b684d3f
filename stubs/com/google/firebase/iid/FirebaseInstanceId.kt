// Stand-in for Firebase Instance ID: the messaging server can't be had, so a token is made locally from
// the installation id and the sender id.
package com.google.firebase.iid

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import taskapi.Task
import taskapi.TaskSource
import java.io.IOException

class InstanceIdResult(val token: String)

class FirebaseInstanceId(@JvmField val b: FirebaseApp) {
    fun b(senderId: String?): Task<InstanceIdResult> {
        val source = TaskSource<InstanceIdResult>()
        if (senderId.isNullOrEmpty()) {
            source.setException(IOException("No sender id"))
        } else {
            source.setResult(InstanceIdResult(b.a(FirebaseInstallations::class.java).id + ":" + senderId))
        }
        return source.task
    }

    companion object {
        fun a(): FirebaseInstanceId = FirebaseApp.getInstance().a(FirebaseInstanceId::class.java)
    }
}
