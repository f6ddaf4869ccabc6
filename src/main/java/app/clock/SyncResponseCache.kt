package app.clock

/** Where the last time sync's three values are kept; zero values mean nothing is cached. */
interface SyncResponseCache {
    var primary: Long
    var secondary: Long
    var tertiary: Long

    fun clear()
}
