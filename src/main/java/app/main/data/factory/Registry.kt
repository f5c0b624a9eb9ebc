/*
 * createEmpty() builds a new Registry on every call, while createDefault() always returns the
 * single instance held by the companion.
 */
package app.main.data.factory

/**
 * App registry; factories make an empty one or hand out the app-wide one.
 */
class Registry {

    interface Factory {
        fun create(): Any
    }

    companion object {
        private val DEFAULT = Registry()

        fun createEmpty(): Registry = Registry()

        fun createDefault(): Registry = DEFAULT
    }
}
