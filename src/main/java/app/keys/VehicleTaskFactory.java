/*
 * Keeps no state and returns a new ReadVehicleData on each call. Unlike TaskFactory, it takes no
 * session preferences, so ReadVehicleData gets six arguments: context, byteEncoder, bleScanner,
 * kaaSDeviceRepository and the two diagnostics repositories.
 */
package app.keys;

import app.diagnostics.DiagnosticsRepository;
import app.context.OperationContext;
import app.execution.Scheduler;
import app.keys2.SelectedVirtualKeyProvider;

import device.DeviceManager;


/**
 * Static factory for ReadVehicleData. Arguments, including both diagnostics
 * repositories, pass through unchanged and in order.
 */
public final class VehicleTaskFactory {

    public static ReadVehicleData create(OperationContext context, Scheduler byteEncoder, DeviceManager bleScanner,
                                                     SelectedVirtualKeyProvider kaaSDeviceRepository,
                                                     DiagnosticsRepository diagnosticsRepositoryImpl,
                                                     DiagnosticsRepository diagnosticsV2) {
        return new ReadVehicleData(context, byteEncoder, bleScanner, kaaSDeviceRepository, diagnosticsRepositoryImpl, diagnosticsV2);
    }
}
