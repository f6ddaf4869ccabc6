/*
 * Operations on vehicle virtual keys: create, update, revoke and select a key from request
 * objects, find keys by name, watch all of them and clear the store. All but clear and observeAll
 * return a w_2 result, while observeAll returns a g_2.
 */
package app.sync;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import do_.g_2;

import model.VehicleInfo;

import java.util.List;

public interface VirtualKeyService {

    void clear();

    do_.w_2<List<VehicleInfo>> findByName(String name);

    do_.w_2<VehicleInfo> create(CreateVirtualKeyJsonRequest request);

    do_.w_2<RevokeVirtualKeyJsonResponse> revoke(RevokeVirtualKeyJsonRequest request);

    do_.w_2<VehicleInfo> update(UpdateVirtualKeyJsonRequest request);

    do_.w_2<VehicleInfo> select(String vin, boolean flag);

    g_2<List<VehicleInfo>> observeAll();
}
