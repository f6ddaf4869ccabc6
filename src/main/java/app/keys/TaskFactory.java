package app.keys;

import app.ble.BleScanner;
import app.diagnostics.DiagnosticsRepository;
import app.operation.OperationContext;
import app.repository.VehicleRepository;
import app.request.Encoding.ByteEncoder;
import app.state.SessionState;

import ep.a_2;

/**
 * Static factory for VehicleDataChanged. Arguments, including both diagnostics repositories, pass
 * through unchanged and in order.
 */
public final class TaskFactory implements a_2 {

    public static VehicleDataChanged create(OperationContext context, ByteEncoder byteEncoder, SessionState sessionState,
                                            BleScanner bleScanner, VehicleRepository deviceRepository,
                                            DiagnosticsRepository diagnosticsRepositoryImpl,
                                            DiagnosticsRepository diagnosticsV2) {
        return new VehicleDataChanged(context, byteEncoder, sessionState, bleScanner, deviceRepository, diagnosticsRepositoryImpl, diagnosticsV2);
    }
}
