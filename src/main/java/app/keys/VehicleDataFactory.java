package app.keys;

import ep.a_2;

import app.diagnostics.DiagnosticsRepository;

import app.execution.Scheduler;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import app.ble.ConnectionManager;

import app.context.OperationContext;

/**
 * Stateless factory. Argument order sets which repository serves RABBIT and which serves MOUSE
 * keys, so rabbit must come before mouse.
 */
public final class VehicleDataFactory implements a_2 {
    public static DiscoverVehicleData newInstance(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                                                  ConnectionManager connectionManager,
                                                  SelectedVirtualKeyProvider selectionUseCase,
                                                  DiagnosticsRepository rabbitImplementation, DiagnosticsRepository mouseImplementation) {
        return new DiscoverVehicleData(context, backgroundScheduler, sessionCache, connectionManager, selectionUseCase,
                                       rabbitImplementation, mouseImplementation);
    }
}
