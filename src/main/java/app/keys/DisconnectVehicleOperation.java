/*
 * Disconnects the vehicle of the currently selected virtual key. After the SESSION_OPEN check, the
 * selected key is passed first through VehicleMappers.connectFunction and then through
 * disconnectVehicle. The constructor is package-private, so only code in app.keys can create it.
 */
package app.keys;

import com.solraria.kaas.library.exception.SessionClosedException;

import do_.a0_2;
import do_.w_2;

import mapping.VehicleMappers;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import device.DeviceManager;
import device.KeyMaterial;

import entity.Item;

import task.Executor;

import execution.ExecutionContext;

public class DisconnectVehicleOperation extends BaseOperation<Boolean, Object> {

    private final DeviceManager connector;
    private final KaasPrefs sessionState;
    private final SelectedVirtualKeyProvider vehicleRepository;

    DisconnectVehicleOperation(ExecutionContext context, Executor.Options options,
                               KaasPrefs sessionState, DeviceManager connector,
                               SelectedVirtualKeyProvider vehicleRepository) {
        super(context);
        this.vehicleRepository = vehicleRepository;
        this.sessionState = sessionState;
        this.connector = connector;
    }

    @Override
    protected String tag() {
        return "DisconnectVehicle";
    }

    @Override
    public w_2<Boolean> createSingle(Object params) {
        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            // A closed session returns a SessionClosedException before the key provider is
            // touched.
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return vehicleRepository.getSelectedVirtualKey()
                        .y(VehicleMappers.connectFunction(connector))
                        .y(vehicle -> disconnectVehicle(connector, vehicle));
    }

    /**
     * Calls disconnect only when findDevice returns a device for the address. Either way the
     * result is built from Boolean.TRUE, so a vehicle with no known device still reports TRUE.
     */
    private static a0_2 disconnectVehicle(DeviceManager connector, Item vehicle) {
        KeyMaterial device = connector.findDevice(vehicle.getAddress());
        if (device != null) {
            device.disconnect();
        }
        return w_2.D(Boolean.TRUE);
    }
}
