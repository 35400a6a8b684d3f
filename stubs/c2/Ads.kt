// Stand-in for Google Mobile Ads' request, errors, version and full-screen callback (an ad service: not rebuilt).
package c2

class e_2(builder: a_2) {
    class a_2
}

open class a_2(@JvmField val a: Int, @JvmField val b: String)

class j_2(code: Int, message: String) : a_2(code, message)

class q_2(private val major: Int, private val minor: Int, private val micro: Int) {
    override fun toString() = "$major.$minor.$micro"
}

/** f: dismissed, h: failed to show, k: showed. */
open class i_2 {
    open fun f() {}
    open fun h(error: a_2) {}
    open fun k() {}
}
