/*
 * Starts from a copy of another extras' entries, then lets callers read and set values by typed
 * key, where setting null stores a null entry.
 */
package app.ui.ids

class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    override fun <T> get(key: Key<T>): T? {
        return map[key] as T?
    }

    operator fun <T> set(key: Key<T>, t: T?) {
        map[key] = t
    }
}
