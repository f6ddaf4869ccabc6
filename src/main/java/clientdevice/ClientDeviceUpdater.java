package clientdevice;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

/** Sends the phone's device data (its push token, its keys) to the key backend. */
public interface ClientDeviceUpdater {

    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest);
}
