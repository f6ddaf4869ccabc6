/*
 * Sends listing, creating, updating and revoking of virtual keys to the key backend through
 * RestApi. Each successful answer is written into the inherited key cache. Lookups by name and VIN
 * stay cache-only, as LocalVirtualKeyService does them.
 */
package app.sync;

import app.cache2.KeyCache;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import do_.g_2;
import do_.w_2;

import java.util.Collections;
import java.util.List;

import model.VehicleInfo;

/**
 * The virtual keys at the key backend: each answer is written to the key cache, so that the local store has it.
 */
public class RemoteVirtualKeyService extends LocalVirtualKeyService {

    private final RestApi restApi;

    public RemoteVirtualKeyService(RestApi restApi, KeyCache keyCache) {
        super(keyCache);
        this.restApi = restApi;
    }

    /**
     * The backend's list replaces the cached one.
     */
    @Override
    public g_2<List<VehicleInfo>> observeAll() {
        // On success, the cached list is read by blocking for the first value the cache emits, or
        // an empty list if it emits none. That list is then replaced by the backend's keys, and
        // the answer flows on as the stream's value.
        return g_2.of(restApi.getVirtualKeys()
                .doOnSuccess(keys -> keyCache.replace(keyCache.observeAll().blockingFirst(Collections.emptyList()), keys))
                .toFlowable());
    }

    @Override
    public w_2<VehicleInfo> create(CreateVirtualKeyJsonRequest request) {
        // The key the backend returns is saved to the cache only on success. A failed call leaves
        // the cache unchanged.
        return w_2.of(restApi.createVirtualKey(request).doOnSuccess(keyCache::save));
    }

    @Override
    public w_2<VehicleInfo> update(UpdateVirtualKeyJsonRequest request) {
        return w_2.of(restApi.updateVirtualKey(request).doOnSuccess(keyCache::save));
    }

    @Override
    public w_2<RevokeVirtualKeyJsonResponse> revoke(RevokeVirtualKeyJsonRequest request) {
        // Builds a key that carries only the revoked id as its code. After a successful revoke,
        // the cache replaces that key with nothing.
        final VehicleInfo revoked = new VehicleInfo();
        revoked.setCode(request.getId());
        return w_2.of(restApi.revokeVirtualKey(request)
                .doOnSuccess(response -> keyCache.replace(Collections.singletonList(revoked), Collections.emptyList())));
    }
}
