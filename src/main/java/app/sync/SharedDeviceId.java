package app.sync;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import do_.w_2;

/**
 * Registers this phone (its shared device id) with the key backend.
 */
public interface SharedDeviceId {

    w_2<Boolean> setEncodedCommand(UpdateClientDeviceJsonRequest request);
}
