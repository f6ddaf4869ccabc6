package app.clock

/** A time sync's answer as the cache hands it back. */
interface CachedSyncResponse
