/*
 * Implements ProfileCache over the ProfileDao from a RepositoryDatabase, turning list arguments
 * into arrays for the DAO's insert and delete and passing g_2 queries through unchanged. Parceling
 * stores nothing, and the parcel constructor re-reads the DAO from DatabaseHolder.INSTANCE, so
 * that holder needs a database before a parceled cache is restored.
 */
package app.cache2;

import android.os.Parcel;

import app.repository3.DatabaseHolder;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import do_.g_2;

import model.SessionInfo;

import java.util.List;

import dao.ProfileDao;

public final class RoomProfileCache implements ProfileCache {

    public static final Creator<RoomProfileCache> CREATOR = new Creator<>() {
        @Override
        public RoomProfileCache createFromParcel(Parcel in) {
            return new RoomProfileCache();
        }

        @Override
        public RoomProfileCache[] newArray(int size) {
            return new RoomProfileCache[size];
        }
    };

    private final ProfileDao dao;

    public RoomProfileCache(RepositoryDatabase database) {
        this.dao = database.profileDao();
    }

    @Override
    public void insert(List<SessionInfo> items) {
        // The array is sized to the list so toArray fills it in place; a null list fails at size()
        // before the DAO is reached.
        SessionInfo[] dataModel = new SessionInfo[items.size()];
        items.toArray(dataModel);
        dao.insert(dataModel);
    }

    @Override
    public void delete(List<SessionInfo> items) {
        SessionInfo[] dataModel = new SessionInfo[items.size()];
        items.toArray(dataModel);
        dao.delete(dataModel);
    }

    @Override
    public g_2<List<SessionInfo>> getAll() {
        // getAll maps to the DAO's observeAll; the name differs but the result is the same g_2
        // list.
        return dao.observeAll();
    }

    @Override
    public g_2<List<SessionInfo>> observeByName(String name) {
        return dao.observeByName(name);
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Nothing to do.  Reference comes from DatabaseHolder
    }

    protected RoomProfileCache() {
        this.dao = DatabaseHolder.INSTANCE.getRepositoryDatabase().profileDao();
    }
}
