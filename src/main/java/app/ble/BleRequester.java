/*
 * Pairs a byte-array request returning w_2 with a g_2 of byte arrays.
 */
package app.ble;

import do_.g_2;
import do_.w_2;

public interface BleRequester {
    w_2<byte[]> sendRequest(byte[] data);
    g_2<byte[]> getNotifications();
}
