// Stand-in for the view accessors that kotlin-android-extensions generated for layout activity_main.
package kotlinx.android.synthetic.main.activity_main

import adsupport.AdView
import android.app.Activity
import android.webkit.WebView
import com.talvatix.sgbus.R

/**
 * Found again on each read, while the generated accessors cache their views.
 */
val Activity.webview: WebView get() = findViewById(R.id.webview)

val Activity.adView: AdView get() = findViewById(R.id.adView)
