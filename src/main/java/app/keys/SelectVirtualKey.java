/*
 * Makes one virtual key the session's selected key. The key id comes from a KeyReference when one
 * is given, otherwise from a plain key id. If a different key is already recorded as selected, the
 * injected disconnect operation runs first. The keys for the id are then fetched and the first one
 * validated. Its id is stored under SELECTED_VIRTUAL_KEY_ID, and the item is converted for the
 * caller.
 */
package app.keys;

import android.text.TextUtils;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;

import app.data.KeyReference;
import app.data.KeySelection;

import do_.a0_2;
import do_.w_2;

import java.util.List;

import app.repository3.VirtualKeyApi;

import app.prefs.KaasPrefs;

import entity.Item;

import app.execution.Scheduler;

import app.converter.ResponseConverter;

import app.context.OperationContext;

/**
 * <p>Selects a VirtualKey.</p>
 * There can only be one selected VirtualKey per SDK session.
 *
 * @see KeyReference
 */
public class SelectVirtualKey extends BaseOperation<KeyReference, KeySelection> {

    private final KaasPrefs session;
    private final VirtualKeyApi repository;
    private final ResponseConverter converter;
    private final DisconnectVehicleOperation selectionUseCase;

    public SelectVirtualKey(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache, ResponseConverter converter,
                            VirtualKeyApi repository, DisconnectVehicleOperation selectionUseCase) {
        super(context);
        this.session = sessionCache;
        this.repository = repository;
        this.converter = converter;
        this.selectionUseCase = selectionUseCase;
    }

    @Override
    protected final String tag() {
        return "SelectVirtualKey";
    }

    @Override
    protected final w_2<KeyReference> createSingle(final KeySelection params) {
        if (!session.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The default "0" is what checkSelection treats as no key selected.
        final String selectedVirtualKeyId = session.getValue(KaasPrefs.PrefKey.SELECTED_VIRTUAL_KEY_ID, "0");
        String vkeyId;
        // A reference takes precedence over a plain key id when both are present. With neither,
        // the request fails with IllegalArgumentException before anything is fetched.
        if (params.getReference() != null) {
            vkeyId = params.getReference().getId();
        } else {
            if (params.getKeyId() == null) {
                return w_2.v(new IllegalArgumentException("No valid VirtualKey or VirtualKeyId provided"));
            }
            vkeyId = params.getKeyId();
        }

        // Steps run in this order: the disconnect check, the fetch by id, validation, storing the
        // selection, and conversion.
        return w_2.D(vkeyId)
                .y(vkeyId1 -> checkSelection(selectedVirtualKeyId, vkeyId1))
                .J(w_2.D(true))
                .y(needReload -> loadVirtualKey(vkeyId, needReload))
                .E(SelectVirtualKey::validateVirtualKey)
                .u(this::storeSelectedVirtualKey)
                .E(converter::convert);
    }


    /**
     * Example: stored "0", or stored "A" with requested "A", gives true with no side effect.
     * Stored "A" with requested "B" runs the disconnect operation and returns its result.
     */
    private a0_2<Boolean> checkSelection(String selectedVirtualKeyId, String vkeyId) {
        // another key is currently selected: disconnect it first
        if (!selectedVirtualKeyId.equals("0") && !vkeyId.equals(selectedVirtualKeyId)) {
            return selectionUseCase.createSingle(null);
        } else
            return w_2.D(true);
    }

    private a0_2<List<Item>> loadVirtualKey(String deviceKeyId, Boolean needReload) {
        return repository.getKeysForVehicle(deviceKeyId);
    }

    /**
     * Only the first item is used and any others are ignored. It must have both a Bluetooth name
     * and a shared device id, and TextUtils.isEmpty treats null and the empty string alike.
     */
    private static Item validateVirtualKey(List<Item> vehicleList) throws VirtualKeyException {
        if (vehicleList.isEmpty()) throw new VirtualKeyException("The VirtualKey requested does not exists");

        Item vehicle = vehicleList.get(0);
        if (TextUtils.isEmpty(vehicle.getBluetoothName()) || TextUtils.isEmpty(vehicle.getSharedDeviceId())) {
            throw new VirtualKeyException("VirtualKey not consistent (missing bluetoothName and SharedDeviceId).");
        }
        return vehicle;
    }


    /**
     * The stored id is the value that later selections compare against in checkSelection.
     */
    private void storeSelectedVirtualKey(Item item) {
        session.setValue(KaasPrefs.PrefKey.SELECTED_VIRTUAL_KEY_ID, item.getId());
    }
}
