/*
 * Implements CardCache by forwarding each cache operation to the CardDao taken from a
 * RepositoryDatabase. The public constructor takes the database directly. After unparceling, the
 * protected constructor pulls the DAO from DatabaseHolder.INSTANCE instead, so the holder must
 * already hold a database before a parceled cache is read back.
 */
package app.cache2;

import android.os.Parcel;

import app.repository3.DatabaseHolder;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import do_.w_2;

import model.NamedValue;

import java.util.List;

import dao.CardDao;

public final class RoomCardCache implements CardCache {

    public static final Creator<RoomCardCache> CREATOR = new Creator<>() {
        @Override
        public RoomCardCache createFromParcel(Parcel in) {
            // Reads nothing from the parcel, matching the empty writeToParcel.
            return new RoomCardCache();
        }

        @Override
        public RoomCardCache[] newArray(int size) {
            return new RoomCardCache[size];
        }
    };

    private final CardDao dao;

    public RoomCardCache(RepositoryDatabase db) {
        this.dao = db.cardDao();
    }

    @Override
    public void insert(NamedValue... items) {
        dao.insert(items);
    }

    @Override
    public void delete(NamedValue... items) {
        dao.delete(items);
    }

    @Override
    public w_2<List<NamedValue>> getCards() {
        // The DAO query is passed as a method reference to w_2.C rather than called here.
        return w_2.C(dao::getCards);
    }

    @Override
    public void clear() {
        dao.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Nothing to do.  Reference comes from DatabaseHolder
    }

    protected RoomCardCache() {
        this.dao = DatabaseHolder.INSTANCE.getRepositoryDatabase().cardDao();
    }
}
