package app.keys2;

import app.error.MissingSelectionException;

import com.solraria.kaas.library.exception.VirtualKeyException;

import do_.a0_2;

import java.util.List;

import app.repository3.VirtualKeyApi;

import app.prefs.KaasPrefs;

import entity.Item;

public final class SelectedVirtualKeyProvider {

    private final KaasPrefs prefs;

    private final VirtualKeyApi virtualKeyApi;

    public SelectedVirtualKeyProvider(KaasPrefs prefs, VirtualKeyApi virtualKeyApi) {
        this.prefs = prefs;
        this.virtualKeyApi = virtualKeyApi;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static Item firstKey(List list) {
        return (Item) list.get(0);
    }

    /**
     * Any error, whatever its cause, becomes a new VirtualKeyException without the original error
     * attached.
     */
    private static a0_2 throwMissingKey(Throwable e) throws VirtualKeyException {
        throw new VirtualKeyException("Selected VirtualKey no longer exists");
    }

    public final do_.w_2<Item> getSelectedVirtualKey() {
        // "0" marks that no key is selected, and it is also the fallback when the preference is
        // unset.
        String s = prefs.getValue(KaasPrefs.PrefKey.SELECTED_VIRTUAL_KEY_ID, "0");
        if (s.equals("0")) return do_.w_2.v(new MissingSelectionException("Select one `VirtualKey` using `KaaS#selectVirtualKey()` first"));

        return virtualKeyApi.getKeysForVehicle(s)
                .E(list -> firstKey(list))
                .K(e -> throwMissingKey(e));
    }

    /**
     * The selected key as the key that a connection to its car runs with: its device's kind and id at the key
     * backend, the key's code, the car's VIN and the address of the car's device.
     */
    public final do_.w_2<key.Item> getVehicle() {
        return getSelectedVirtualKey().E(SelectedVirtualKeyProvider::connectionKey);
    }

    private static key.Item connectionKey(Item item) {
        key.Item key = new key.Item(item.getModuleType(), item.getSharedDeviceId());
        key.setCode(item.getCode());
        key.setVin(item.getVin());
        key.setAddress(item.getAddress());
        key.setLabel(item.getLabel());
        key.setActive(item.isActive());
        return key;
    }
}
