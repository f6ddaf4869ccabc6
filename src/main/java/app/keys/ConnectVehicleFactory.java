/*
 * Creates a ConnectVehicle, passing every argument through unchanged and in the order its
 * package-private constructor expects. This lets code outside app.keys obtain one.
 */
package app.keys;

import device.DeviceManager;
import app.context.OperationContext;
import app.repository3.VirtualKeyApi;
import app.keys2.SelectedVirtualKeyProvider;
import app.execution.Scheduler;
import app.security.SecurityController;
import app.timesync.TimeSyncService;
import app.prefs.SessionFlags;
import app.prefs.KaasPrefs;

import kaas.EcuMessageSync;
import kaas.EcuCommandSender;

public final class ConnectVehicleFactory {

    public static ConnectVehicle create(OperationContext context, Scheduler byteEncoder, KaasPrefs sessionState,
                                        DeviceManager bleScanner, VirtualKeyApi keyStore, SelectedVirtualKeyProvider kaaSDeviceRepository,
                                        TimeSyncService sessionManager, SecurityController securityController,
                                        EcuMessageSync ecuConfig, EcuCommandSender vehicleSettings, SessionFlags commandChannel) {
        // securityController ends up in ConnectVehicle's bleClient field and is later handed to
        // the time-sync tasks.
        return new ConnectVehicle(context, byteEncoder, sessionState, bleScanner, keyStore,
                kaaSDeviceRepository, sessionManager, securityController, ecuConfig, vehicleSettings, commandChannel);
    }
}
