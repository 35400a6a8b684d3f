// Stand-in for AndroidX's ArrayMap and ArraySet (package n), on the platform's hash collections.
package n

/** The map that a message's data is; q is its size. */
class g<K, V> : HashMap<K, V>() {
    @JvmField var q = 0

    override fun put(key: K, value: V): V? = super.put(key, value).also { q = size }
}

class c_2<E> : HashSet<E>()
