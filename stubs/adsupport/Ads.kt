// Stand-in for Google Mobile Ads' banner view, ad request and ad listener (an ad service: not rebuilt);
// a load reports onAdLoaded on the main looper.
package adsupport

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequestData(builder: Builder) {
    class Builder
}

open class AdEventListener {
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdLoaded() {}
}

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: AdEventListener? = null

    fun setAdListener(listener: AdEventListener) { this.listener = listener }

    /**
     * Ignores the request and always succeeds; the SDK's loadAd fetches an ad and can fail.
     */
    fun a(request: AdRequestData) {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoaded() }
    }
}
