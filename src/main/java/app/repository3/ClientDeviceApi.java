/*
 * Contract with one call that submits an UpdateClientDeviceJsonRequest and yields a Boolean result
 * wrapper.
 */
package app.repository3;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import do_.w_2;

public interface ClientDeviceApi {
    w_2<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request);
}
