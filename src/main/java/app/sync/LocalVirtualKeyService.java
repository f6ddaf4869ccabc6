/*
 * Serves virtual keys from the key cache only. Clearing, finding by name, selecting by VIN and
 * observing all go straight to KeyCache. Create, revoke and update each hand an
 * UnsupportedOperationException to w_2.v without contacting anything. RemoteVirtualKeyService
 * extends this class, overrides the three writes and observeAll, and keeps the cache-only lookups
 * by name and VIN.
 */
package app.sync;

import app.cache2.KeyCache;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import do_.g_2;
import do_.w_2;

import java.util.List;

import model.VehicleInfo;

/**
 * The virtual keys as the key cache holds them. Creating, updating and revoking a key need the key backend.
 */
public class LocalVirtualKeyService implements CommandService {

    private static final String BACKEND_ONLY = "Keys are created, updated and revoked at the key backend";

    /**
     * Protected so that RemoteVirtualKeyService can write its backend answers into the same cache
     * these reads come from.
     */
    protected final KeyCache keyCache;

    public LocalVirtualKeyService(KeyCache keyCache) {
        this.keyCache = keyCache;
    }

    @Override
    public void clear() {
        keyCache.clear();
    }

    @Override
    public w_2<List<VehicleInfo>> findByName(String name) {
        return keyCache.observeByName(name);
    }

    @Override
    public w_2<VehicleInfo> select(String vin, boolean flag) {
        // The flag is passed to observeKey unchanged.
        return keyCache.observeKey(vin, flag);
    }

    @Override
    public g_2<List<VehicleInfo>> observeAll() {
        return keyCache.observeAll();
    }

    /**
     * The request is ignored, and the exception carries the BACKEND_ONLY text.
     */
    @Override
    public w_2<VehicleInfo> create(CreateVirtualKeyJsonRequest request) {
        return w_2.v(new UnsupportedOperationException(BACKEND_ONLY));
    }

    @Override
    public w_2<RevokeVirtualKeyJsonResponse> revoke(RevokeVirtualKeyJsonRequest request) {
        return w_2.v(new UnsupportedOperationException(BACKEND_ONLY));
    }

    @Override
    public w_2<VehicleInfo> update(UpdateVirtualKeyJsonRequest request) {
        return w_2.v(new UnsupportedOperationException(BACKEND_ONLY));
    }
}
