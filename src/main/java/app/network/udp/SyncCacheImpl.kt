/*
 * Keeps a SyncClient.Snapshot by copying its three values into a SyncResponseCache, and on read
 * builds a new snapshot from them with the device clock attached. All three operations lock on
 * this instance, so a read through this object cannot interleave with a save through it.
 */
package app.network.udp

import app.clock.DeviceClock
import app.clock.SyncResponseCache

class SyncCacheImpl(
    private val syncResponseCache: SyncResponseCache,
    private val deviceClock: DeviceClock
) : SyncCache {

    override fun save(response: SyncClient.Snapshot) = synchronized(this) {
        syncResponseCache.primary = response.primary
        syncResponseCache.secondary = response.secondary
        syncResponseCache.tertiary = response.tertiary
    }

    /**
     * Returns null whenever the stored secondary value is 0, whatever primary and tertiary hold.
     */
    override fun get(): SyncClient.Snapshot? = synchronized(this) {
        val primary = syncResponseCache.primary
        val secondary = syncResponseCache.secondary
        val tertiary = syncResponseCache.tertiary
        // A zero value means nothing has been cached yet.
        if (secondary == 0L) null
        else SyncClient.Snapshot(
            primary = primary,
            secondary = secondary,
            tertiary = tertiary,
            deviceClock
        )
    }

    override fun clear() = synchronized(this) {
        syncResponseCache.clear()
    }
}
