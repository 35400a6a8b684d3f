// Stand-in for Play services' internal wrapper of a location request.
package locationinternal

import com.google.android.gms.location.LocationRequest

class LocationRequestWrapper(
    val request: LocationRequest, clients: List<Any>, tag: String?, hideFromAppOps: Boolean,
    forceCoarseLocation: Boolean, exemptFromBackgroundThrottle: Boolean, moduleTag: String?,
) {
    companion object {
        val defaultClients = emptyList<Any>()
    }
}
