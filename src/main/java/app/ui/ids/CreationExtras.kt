package app.ui.ids

/**
 * Extra information that may be passed to a [ViewModelProvider.Factory] that assists
 * the creation of the [ViewModel] instance.
 */
abstract class CreationExtras {

    /**
     * Subclasses keep their entries here; MutableCreationExtras copies this map from its initial
     * extras.
     */
    internal val map = mutableMapOf<Key<*>, Any?>()

    /**
     * Key for retrieving information from [CreationExtras].
     */
    interface Key<T>

    /**
     * Returns the value associated with the given key or null if none has been set.
     *
     * @param key The key for which an element is to be returned
     * @return the value mapped by [key] or null if no such mapping exists
     */
    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        // Always null for any key, even for a key that has an entry in map.
        override fun <T> get(key: Key<T>) = null
    }
}
