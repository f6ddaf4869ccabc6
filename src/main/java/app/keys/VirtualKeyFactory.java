package app.keys;

import ep.a_2;

import app.execution.Scheduler;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import app.ble.ConnectionManager;

import app.context.OperationContext;

/**
 * Stateless factory; each call returns a new disconnect operation built from the given
 * dependencies.
 */
public final class VirtualKeyFactory implements a_2 {
    public static DisconnectVehicleOperation newInstance(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                                                         ConnectionManager connectionManager, SelectedVirtualKeyProvider selectionUseCase) {
        return new DisconnectVehicleOperation(context, backgroundScheduler, sessionCache, connectionManager, selectionUseCase);
    }
}
