/*
 * Contract for a Parcelable store of SessionInfo profiles: list-based insert and delete, deleting
 * everything, and g_2 results for all profiles or by name.
 */
package app.cache2;

import android.os.Parcelable;

import do_.g_2;

import model.SessionInfo;

import java.util.List;

public interface ProfileCache extends Parcelable {

    void insert(List<SessionInfo> sessionInfos);

    void delete(List<SessionInfo> sessionInfos);

    g_2<List<SessionInfo>> getAll();

    g_2<List<SessionInfo>> observeByName(String profileName);

    void deleteAll();
}
