/*
 * Static factory that returns a new DiscoverVehicleData, forwarding every argument in order
 * without checks.
 */
package app.keys;


import app.diagnostics.DiagnosticsRepository;

import app.execution.Scheduler;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import device.DeviceManager;

import app.context.OperationContext;

public final class VehicleDataFactory {
    public static DiscoverVehicleData newInstance(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                                                  DeviceManager connectionManager,
                                                  SelectedVirtualKeyProvider selectionUseCase,
                                                  DiagnosticsRepository rabbitImplementation, DiagnosticsRepository mouseImplementation) {
        // The RABBIT and MOUSE repositories keep their argument order when passed to the
        // constructor.
        return new DiscoverVehicleData(context, backgroundScheduler, sessionCache, connectionManager, selectionUseCase,
                                       rabbitImplementation, mouseImplementation);
    }
}
