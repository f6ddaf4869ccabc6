/*
 * Static factory that builds a VehicleDataRequest, passing every argument through in the same
 * order. It keeps no state, so each call returns a new instance.
 */
package app.keys;

import app.diagnostics.DiagnosticsRepository;

import app.execution.Scheduler;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import app.ble.ConnectionManager;

import app.context.OperationContext;

public final class ConnectVehicleFactory2 {
    public static VehicleDataRequest newInstance(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                                                 ConnectionManager connectionManager, SelectedVirtualKeyProvider selectionUseCase,
                                                 DiagnosticsRepository rabbitImplementation, DiagnosticsRepository mouseImplementation) {
        // No argument is checked here, so a null goes straight into the constructor.
        return new VehicleDataRequest(context, backgroundScheduler, sessionCache, connectionManager, selectionUseCase, rabbitImplementation, mouseImplementation);
    }
}
