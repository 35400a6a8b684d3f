// Stand-in for Google Mobile Ads' app open ad (an ad service: not rebuilt). A well-formed ad unit id
// loads an ad, a malformed one fails; a shown ad closes at once.
package e2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import c2.e_2
import c2.i_2
import c2.j_2

class a_2 private constructor() {
    private var callback: i_2? = null

    fun c(callback: i_2?) { this.callback = callback }

    fun d(activity: Activity) {
        // Without a callback nothing happens, while the SDK's ad still shows.
        val callback = callback ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            callback.h(c2.a_2(4, "The ad can't be shown over a finishing activity."))
        } else {
            callback.k()
            callback.f()
        }
    }

    /** g: failed to load, j: loaded. */
    open class a_3 {
        open fun g(error: j_2) {}
        open fun j(ad: Any) {}
    }

    companion object {
        private val adUnitIdForm = Regex("ca-app-pub-\\d+/\\d+")

        @JvmStatic
        fun b(context: Context, adUnitId: String, request: e_2, callback: a_3) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitIdForm.matches(adUnitId)) callback.j(a_2()) else callback.g(j_2(1, "Invalid ad unit id: $adUnitId"))
            }
        }
    }
}
