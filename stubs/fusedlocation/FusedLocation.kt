// Stand-in for Play services' fused location provider (a host program): hands on to the platform's
// LocationManager.
package fusedlocation

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.google.android.gms.location.LocationResult
import gmsapi.ApiClient
import gmsinternal.CallbackHolder
import locationinternal.LocationRequestWrapper
import taskapi.Task
import taskapi.TaskSource

private fun locationManager(client: ApiClient) =
    client.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

class FusedLocationClient(activity: Activity) : ApiClient(activity) {
    fun runTaskCall(methodKey: Int, call: LastLocationCall): Task<Location?> {
        val source = TaskSource<Location?>()
        apiManager.prepareTask(source, methodKey, this)
        call.run(this, source)
        return source.task
    }
}

class LastLocationCall {
    fun run(client: ApiClient, source: TaskSource<Location?>) {
        val manager = locationManager(client)
        // Takes the GPS fix, else the network one, else null, while the fused provider picks its
        // own best cached fix.
        source.setResult(
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        )
    }
}

abstract class LocationUpdateCallback {
    open fun onLocationResult(result: LocationResult?) {}
}

class RegisterUpdatesCall(
    private val holder: CallbackHolder, private val request: LocationRequestWrapper, unregisterHolder: CallbackHolder,
) : LocationListener {
    fun run(client: ApiClient, source: TaskSource<Void>) {
        val provider = if (request.request.o == 100) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        // Only o and p of the request are used here, while the fused provider applies the
        // request's other settings as well.
        locationManager(client).requestLocationUpdates(provider, request.request.p, 0f, this, holder.looper)
        source.setResult(null)
    }

    override fun onLocationChanged(location: Location) =
        (holder.listener as LocationUpdateCallback).onLocationResult(LocationResult(listOf(location)))
}

class UnregisterUpdatesCall(private val client: ApiClient, val key: CallbackHolder.CallbackKey) {
    fun run(registered: RegisterUpdatesCall, source: TaskSource<Boolean>) {
        locationManager(client).removeUpdates(registered)
        source.setResult(true)
    }
}
