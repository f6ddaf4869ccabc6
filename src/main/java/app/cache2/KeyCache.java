/*
 * Contract for a Parcelable store of VehicleInfo keys, with bulk and single saves, replacement,
 * clearing, and lookups by VIN and virtual flag, by name, or of every key.
 */
package app.cache2;

import android.os.Parcelable;

import do_.g_2;
import do_.w_2;

import model.VehicleInfo;

import java.util.List;

public interface KeyCache extends Parcelable {

    void saveAll(List<VehicleInfo> keys);

    w_2<VehicleInfo> observeKey(String vin, boolean isVirtual);

    void save(VehicleInfo key);

    void clear();

    w_2<List<VehicleInfo>> observeByName(String search);

    g_2<List<VehicleInfo>> observeAll();

    void replace(List<VehicleInfo> remove, List<VehicleInfo> replace);

}
