/*
 * Implements KeyCache on top of the KeyDao from a RepositoryDatabase. Lookups by VIN or name are
 * handed to w_2.C as lambdas, and the all-keys view comes straight from the DAO. Writes go through
 * the DAO directly, except save, which first merges the stored level into the incoming key. Like
 * the other Room caches, unparceling rebuilds it from DatabaseHolder.INSTANCE, which must hold a
 * database by then.
 */
package app.cache2;

import android.os.Parcel;

import app.repository3.DatabaseHolder;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.exception.VirtualKeyNotFoundException;

import do_.g_2;
import do_.w_2;

import model.VehicleInfo;

import java.util.List;

import dao.KeyDao;

public final class RoomKeyCache implements KeyCache {

    public static final Creator<RoomKeyCache> CREATOR = new Creator<>() {
        @Override
        public RoomKeyCache createFromParcel(Parcel in) {
            return new RoomKeyCache();
        }

        @Override
        public RoomKeyCache[] newArray(int size) {
            return new RoomKeyCache[size];
        }
    };
    private final KeyDao dao;

    public RoomKeyCache(RepositoryDatabase db) {
        this.dao = db.keyDao();
    }
    @Override
    public void saveAll(List<VehicleInfo> keys) {
        // The array is sized exactly to the list so toArray fills it in place; an empty list sends
        // a zero-length array to insertAll.
        VehicleInfo[] data = new VehicleInfo[keys.size()];
        keys.toArray(data);
        dao.insertAll(data);
    }

    @Override
    public w_2<VehicleInfo> observeKey(String vin, boolean isVirtual) {
        return w_2.C(() -> requireKey(vin, isVirtual));
    }

    private VehicleInfo requireKey(String vin, boolean isVirtual) {
        final VehicleInfo key = dao.findKey(vin, isVirtual);
        if (key == null) {
            // Thrown whenever the DAO finds nothing, whichever isVirtual value was asked for.
            throw new VirtualKeyNotFoundException("No virtual key found");
        }
        return key;
    }

    @Override
    public void save(VehicleInfo key) {
        upsert(key);
    }

    private void upsert(VehicleInfo key) {
        // Matches an existing row by VIN and isActive(), and the incoming key object itself is
        // changed before the update. Example: a new level of null or -1 with a stored level of 3
        // gives the key level 3; a stored level of -2 leaves the key's own level.
        final VehicleInfo existing = dao.findKey(key.getVin(), key.isActive());
        if (existing != null) {
            // Keep the stored level when the new key carries no valid one
            final Number currentLevel = key.getLevel();
            if (currentLevel == null || currentLevel.intValue() < 0) {
                final Number level = existing.getLevel();
                if (level != null && level.intValue() >= 0) {
                    key.setLevel(existing.getLevel());
                }
            }
            dao.update(key);
        } else {
            dao.insert(key);
        }
    }

    @Override
    public void clear() {
        dao.deleteAll();
    }

    @Override
    public w_2<List<VehicleInfo>> observeByName(String search) {
        return w_2.C(() -> queryByName(search));
    }

    private List<VehicleInfo> queryByName(String search) {
        return dao.findByName(search);
    }

    @Override
    public g_2<List<VehicleInfo>> observeAll() {
        return dao.observeAll();
    }

    @Override
    public void replace(List<VehicleInfo> remove, List<VehicleInfo> replace) {
        // Both lists go to the DAO in a single replaceAll call.
        dao.replaceAll(remove, replace);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Nothing to do.  Reference comes from DatabaseHolder
    }

    protected RoomKeyCache() {
        this.dao = DatabaseHolder.INSTANCE.getRepositoryDatabase().keyDao();
    }
}
