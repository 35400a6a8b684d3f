// Stand-in for Firebase's component container and component factory.
package h4

interface c_2 {
    fun <T> a(type: Class<T>): T
}

fun interface e_2 {
    fun d(container: c_2): Any?
}
