/*
 * LocalCommandStore backed only by the profile cache, with no network use; each call forwards to
 * that cache.
 */
package app.sync;

import do_.g_2;

import model.SessionInfo;

import java.util.List;

import app.cache2.ProfileCache;

final class LocalCommandRepository implements LocalCommandStore {

    private final ProfileCache profileCache;

    LocalCommandRepository(ProfileCache profileCache) {
        this.profileCache = profileCache;
    }

    @Override
    public final do_.w_2<List<SessionInfo>> lookup(List<String> list) {
        // Reads every cached session whatever names are passed, then converts the result through
        // K.
        return profileCache.getAll().K();
    }

    @Override
    public final g_2<List<SessionInfo>> getAll() {
        return profileCache.getAll();
    }

    @Override
    public final void clear() {
        profileCache.deleteAll();
    }

    @Override
    public final g_2<List<SessionInfo>> findByName(String name) {
        return profileCache.observeByName(name);
    }
}
