/*
 * Parcelable contract for virtual keys held as Item objects. It covers listing all keys, listing
 * keys by VIN, creating, updating, revoking, and enabling or disabling keys, each driven by a JSON
 * request or a VIN, plus reset.
 */
package app.repository3;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;

import do_.g_2;
import do_.w_2;

import entity.Item;

import java.util.List;

public interface VirtualKeyApi extends Parcelable {

    @NonNull
    g_2<List<Item>> getVirtualKeys();

    void reset();

    @NonNull
    w_2<List<Item>> getKeysForVehicle(@NonNull final String vin);

    @NonNull w_2<Item> updateVirtualKey(@NonNull final UpdateVirtualKeyJsonRequest request);

    /**
     * Unlike the other calls, revocation yields a ResultCode rather than an Item, so callers check
     * isSuccessful on it.
     */
    @NonNull w_2<ResultCode> revokeVirtualKey(@NonNull final RevokeVirtualKeyJsonRequest request);

    @NonNull w_2<Item> createVirtualKey(@NonNull final CreateVirtualKeyJsonRequest request);

    @NonNull w_2<Item> setVirtualKeyEnabled(@NonNull String vin, boolean isEnabled);
}
