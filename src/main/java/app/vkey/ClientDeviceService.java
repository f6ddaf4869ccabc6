/*
 * Implements ClientDeviceApi. Each update calls createSharedDeviceId on the SharedDeviceIdProvider
 * and passes the request to setEncodedCommand on the result, returning that result unchanged.
 */
package app.vkey;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import do_.w_2;

import app.repository3.ClientDeviceApi;
import app.sync.SharedDeviceIdProvider;

public class ClientDeviceService implements ClientDeviceApi {
    private final SharedDeviceIdProvider dataSource;

    public ClientDeviceService(SharedDeviceIdProvider dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public w_2<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request) {
        return dataSource.createSharedDeviceId().setEncodedCommand(request);
    }
}
