// Stand-in for Play services' Preconditions and Objects helpers.
package preconditions

object Checks {
    fun checkNotEmpty(value: String?, message: Any): String =
        if (value.isNullOrEmpty()) throw IllegalArgumentException(message.toString()) else value

    fun checkState(condition: Boolean, message: Any) {
        if (!condition) throw IllegalStateException(message.toString())
    }

    fun <T> checkNotNull(value: T?, message: Any): T = value ?: throw NullPointerException(message.toString())

    fun checkArgument(condition: Boolean, message: Any) {
        if (!condition) throw IllegalArgumentException(message.toString())
    }
}

object ObjectEquality {
    fun equal(first: Any?, second: Any?) = first == second
}
