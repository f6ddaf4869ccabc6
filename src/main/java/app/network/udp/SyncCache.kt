/*
 * Contract for saving, reading back and clearing a cached SyncClient.Snapshot.
 */
package app.network.udp

interface SyncCache {
    fun save(response: SyncClient.Snapshot)
    fun get(): SyncClient.Snapshot?
    fun clear()
}
