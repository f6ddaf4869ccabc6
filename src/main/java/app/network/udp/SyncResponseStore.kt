/*
 * Declares access to a CachedSyncResponse plus flush and shutdown operations.
 */
package app.network.udp

import app.clock.CachedSyncResponse

interface SyncResponseStore {

    fun getCache(): CachedSyncResponse?
    fun shutdown()
    fun flush()
}
