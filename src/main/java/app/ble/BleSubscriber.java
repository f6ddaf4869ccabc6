/*
 * observeCharacteristic turns a ResourceFilter into a g_2, and writeCharacteristic turns a
 * TransferRequest into a w_2, both carrying ResourceResponse.
 */
package app.ble;

import do_.g_2;
import do_.w_2;

import transfer.ResourceFilter;
import transfer.ResourceResponse;
import transfer.TransferRequest;

public interface BleSubscriber {
    g_2<ResourceResponse> observeCharacteristic(ResourceFilter filter);
    w_2<ResourceResponse> writeCharacteristic(TransferRequest request);
}
