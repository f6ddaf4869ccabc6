/*
 * Contract for starting, stopping and querying device time synchronisation over BLE for an item.
 */
package app.timesync;

import do_.w_2;

import app.ble.BleSubscriber;

import java.net.URI;

import key.Item;

public interface TimeSyncService {

    /**
     * Start Synchronisation
     */
    void startSync(BleSubscriber bleSubscriber, Item item);

    /**
     * Stop Synchronisation
     */
    void stopSync();

    /**
     * get synchronization status
     */
    w_2<SyncResult> fetchSyncState(BleSubscriber bleSubscriber, Item item);

    /**
     * Relative resource paths for the BLE requests: the status query, the seed fetch, and posting
     * the server message.
     */
    URI TIME_STATUS_URI = URI.create("time/st");
    URI SEED_URI = URI.create("time/seed");
    URI SET_URI = URI.create("se/set");
}
