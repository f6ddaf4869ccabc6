/*
 * Creates a VehicleDataChanged, passing all seven arguments through unchanged and in order, with
 * diagnosticsRepositoryImpl before diagnosticsV2. It keeps no state, so each call returns a new
 * instance.
 */
package app.keys;

import app.diagnostics.DiagnosticsRepository;
import app.context.OperationContext;
import app.execution.Scheduler;
import app.keys2.SelectedVirtualKeyProvider;
import app.prefs.KaasPrefs;

import device.DeviceManager;


public final class TaskFactory {

    public static VehicleDataChanged create(OperationContext context, Scheduler byteEncoder, KaasPrefs sessionState,
                                            DeviceManager bleScanner, SelectedVirtualKeyProvider deviceRepository,
                                            DiagnosticsRepository diagnosticsRepositoryImpl,
                                            DiagnosticsRepository diagnosticsV2) {
        return new VehicleDataChanged(context, byteEncoder, sessionState, bleScanner, deviceRepository, diagnosticsRepositoryImpl, diagnosticsV2);
    }
}
