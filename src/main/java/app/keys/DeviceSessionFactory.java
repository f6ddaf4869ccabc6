/*
 * Static factory that returns a new ScanVehicleOperation built from the given context, scheduler,
 * session prefs, connection manager and key provider. It does no checking or caching of its own.
 */
package app.keys;

import ep.a_2;

import app.execution.Scheduler;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import app.ble.ConnectionManager;

import app.context.OperationContext;

public final class DeviceSessionFactory {
    public static ScanVehicleOperation newInstance(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                                                   ConnectionManager connectionManager, SelectedVirtualKeyProvider selectionUseCase) {
        return new ScanVehicleOperation(context, backgroundScheduler, sessionCache, connectionManager, selectionUseCase);
    }
}
