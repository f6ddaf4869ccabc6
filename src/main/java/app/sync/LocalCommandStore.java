/*
 * Stored session records that can be cleared, looked up by names, listed whole or filtered by
 * name.
 */
package app.sync;

import do_.g_2;

import model.SessionInfo;

import java.util.List;

public interface LocalCommandStore {

    void clear();

    do_.w_2<List<SessionInfo>> lookup(List<String> list);

    g_2<List<SessionInfo>> getAll();

    g_2<List<SessionInfo>> findByName(String name);
}
