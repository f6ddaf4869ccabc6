package app.sync;

import app.cache2.ProfileCache;

import com.solraria.kaas.core.repository.net.RestApi;

import do_.g_2;
import do_.w_2;

import java.util.List;

import model.SessionInfo;

/**
 * The ECU messages at the key backend: each answer is written to the profile cache, so that the local store has it.
 */
final class RemoteCommandRepository implements LocalCommandStore {

    private final RestApi restApi;
    private final ProfileCache profileCache;

    RemoteCommandRepository(RestApi restApi, ProfileCache profileCache) {
        this.restApi = restApi;
        this.profileCache = profileCache;
    }

    @Override
    public w_2<List<SessionInfo>> lookup(List<String> sharedDevices) {
        return w_2.of(restApi.getEcuMessages(sharedDevices).doOnSuccess(profileCache::insert));
    }

    @Override
    public g_2<List<SessionInfo>> getAll() {
        return profileCache.getAll();
    }

    @Override
    public void clear() {
        profileCache.deleteAll();
    }

    @Override
    public g_2<List<SessionInfo>> findByName(String sharedDevice) {
        return g_2.of(restApi.getEcuMessages(sharedDevice).doOnSuccess(profileCache::insert).toFlowable());
    }
}
