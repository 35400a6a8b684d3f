// Stand-in for Play services' LocationRequest (fields under R8's names) and LocationResult.
package com.google.android.gms.location

import android.location.Location

class LocationRequest {
    /** o: priority, p: interval, q: fastest interval, r: fastest interval set, v: max wait time. */
    var o = 102
    var p = 0L
    var q = 0L
    var r = false
    var v = 0L

    companion object {
        fun i(millis: Long) = require(millis >= 0) { "invalid interval: $millis" }
    }
}

class LocationResult(val locations: List<Location>) {
    fun i(): Location? = locations.lastOrNull()
}
