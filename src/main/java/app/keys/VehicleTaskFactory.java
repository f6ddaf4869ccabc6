package app.keys;

import app.ble.BleScanner;
import app.diagnostics.DiagnosticsRepository;
import app.operation.OperationContext;
import app.repository.VehicleRepository;
import app.request.Encoding.ByteEncoder;

import ep.a_2;

/**
 * Static factory for VehicleDiagnosticsOperation. Arguments, including both diagnostics
 * repositories, pass through unchanged and in order.
 */
public final class VehicleTaskFactory implements a_2 {

    public static VehicleDiagnosticsOperation create(OperationContext context, ByteEncoder byteEncoder, BleScanner bleScanner,
                                                     VehicleRepository kaaSDeviceRepository,
                                                     DiagnosticsRepository diagnosticsRepositoryImpl,
                                                     DiagnosticsRepository diagnosticsV2) {
        return new VehicleDiagnosticsOperation(context, byteEncoder, bleScanner, kaaSDeviceRepository, diagnosticsRepositoryImpl, diagnosticsV2);
    }
}
