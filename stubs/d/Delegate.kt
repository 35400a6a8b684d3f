// Stand-in for AppCompat's callback and delegate: content, lookup, title and menu go to the Window;
// without an action bar, h, k and p have nothing to do.
package d

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import java.lang.ref.WeakReference

interface f_2 {
    fun e()
    fun h()
    fun i()
}

abstract class g {
    abstract fun c(view: View?, params: LayoutParams?)
    abstract fun <T : View> e(id: Int): T?
    abstract fun h()
    abstract fun i()
    abstract fun k()
    abstract fun p()
    abstract fun s(layoutResId: Int)
    abstract fun t(view: View?)
    abstract fun u(view: View?, params: LayoutParams?)
    abstract fun w(title: CharSequence?)

    companion object {
        // Nothing here adds a delegate to this set, unlike AppCompat's delegates, which add
        // themselves.
        @JvmField val o = n.c_2<WeakReference<g>>()
    }
}

/**
 * Ignores context, callback and host, which AppCompat's delegate uses for its decor.
 */
class i_2(context: Context, private val window: Window, callback: f_2, host: Any) : g() {
    @JvmField var Z = 0

    override fun c(view: View?, params: LayoutParams?) = window.addContentView(view, params)
    override fun <T : View> e(id: Int): T? = window.findViewById(id)
    override fun h() {}
    override fun i() = window.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL)
    override fun k() {}
    override fun p() {}
    override fun s(layoutResId: Int) = window.setContentView(layoutResId)
    override fun t(view: View?) = window.setContentView(view)
    override fun u(view: View?, params: LayoutParams?) = window.setContentView(view, params)
    override fun w(title: CharSequence?) = window.setTitle(title)
}
