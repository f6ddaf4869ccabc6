/*
 * Static factory that returns a new DisconnectVehicleOperation from the given context, scheduler,
 * session prefs, device manager and key provider. It keeps no state and checks nothing.
 */
package app.keys;


import app.execution.Scheduler;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import device.DeviceManager;

import app.context.OperationContext;

public final class VirtualKeyFactory {
    public static DisconnectVehicleOperation newInstance(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                                                         DeviceManager connectionManager, SelectedVirtualKeyProvider selectionUseCase) {
        return new DisconnectVehicleOperation(context, backgroundScheduler, sessionCache, connectionManager, selectionUseCase);
    }
}
