/*
 * Answers whether the currently selected virtual key's vehicle is connected. It checks the
 * SESSION_OPEN pref, loads the selected key, looks up its device by address and reads the
 * connection flag.
 */
package app.keys;

import com.solraria.kaas.library.exception.SessionClosedException;

import do_.w_2;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import task.Executor;

import device.DeviceManager;
import device.KeyMaterial;

import entity.Item;

import execution.ExecutionContext;

public class ConnectionStateOperation extends BaseOperation<Boolean, Object> {

    private final KaasPrefs sessionState;
    private final DeviceManager connector;
    private final SelectedVirtualKeyProvider vehicleRepository;

    public ConnectionStateOperation(ExecutionContext context, Executor.Options options, KaasPrefs sessionState,
                                    SelectedVirtualKeyProvider vehicleRepository,
                                    DeviceManager connector) {
        super(context);
        this.sessionState = sessionState;
        this.vehicleRepository = vehicleRepository;
        this.connector = connector;
    }

    @Override
    protected String tag() {
        return "ConnectionState";
    }

    @Override
    protected w_2<Boolean> createSingle(Object params) {
        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The selected key from SelectedVirtualKeyProvider is mapped through isVehicleConnected to
        // a single Boolean.
        return vehicleRepository.getSelectedVirtualKey()
                .E(itemDatum -> isVehicleConnected(itemDatum));
    }

    /**
     * Returns false when findDevice gives null for the item's address. Otherwise it returns the
     * device connection's isConnected value.
     */
    private Boolean isVehicleConnected(Item item) {
        KeyMaterial device = connector.findDevice(item.getAddress());
        if (device != null) {
            return device.connection().isConnected();
        }

        return false;
    }
}
