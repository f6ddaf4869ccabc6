package app.keys;

import app.ble.BleScanner;
import app.operation.OperationContext;
import app.remote.KeyStore;
import app.repository.VehicleRepository;
import app.request.Encoding.ByteEncoder;
import app.security.SecurityController;
import app.session.SessionManager;
import app.state.CommandChannel;
import app.state.SessionState;

import ep.a_2;

import kaas.EcuMessageSync;
import kaas.VehicleSettings;

/**
 * Static factory for ConnectVehicle. Its constructor is package-private, so code outside app.keys
 * creates instances here. Arguments pass through in the same order.
 */
public final class ConnectVehicleFactory implements a_2 {

    public static ConnectVehicle create(OperationContext context, ByteEncoder byteEncoder, SessionState sessionState,
                                        BleScanner bleScanner, KeyStore keyStore, VehicleRepository kaaSDeviceRepository,
                                        SessionManager sessionManager, SecurityController securityController,
                                        EcuMessageSync ecuConfig, VehicleSettings vehicleSettings, CommandChannel commandChannel) {
        return new ConnectVehicle(context, byteEncoder, sessionState, bleScanner, keyStore,
                kaaSDeviceRepository, sessionManager, securityController, ecuConfig, vehicleSettings, commandChannel);
    }
}
