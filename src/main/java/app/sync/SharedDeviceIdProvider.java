/*
 * Makes a new setSharedDeviceId bound to the REST API on each call, typed as SharedDeviceId; no
 * instance is cached.
 */
package app.sync;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.setSharedDeviceId;

public class SharedDeviceIdProvider {

    private final RestApi restApi;

    public SharedDeviceIdProvider(RestApi restApi) {
        this.restApi = restApi;
    }

    public final SharedDeviceId createSharedDeviceId() {
        return new setSharedDeviceId(restApi);
    }
}
