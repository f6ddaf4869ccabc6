/*
 * Static setters that each put one collaborator into an InjectionTarget by direct field
 * assignment, so those fields must be writable from this package and not final. The calls are
 * independent: no method reads another field, any call order works, and calling one again
 * overwrites the earlier value. Nothing is checked, so a null argument is stored as given. Several
 * method names differ from the field they set, so the field on the left of each assignment, not
 * the method name, tells which dependency a call supplies.
 */
package injection;

import app.prefs.KaasPrefs;
import app.prefs.SecurePrefs;
import app.keys.GetSessionTokenRequest;
import app.keys.OpenSession;
import app.keys.CloseSession;
import app.keys.ScanVehicleOperation;
import app.keys.ConnectionStateOperation;
import app.keys.GetVirtualKeys;
import app.keys.GetSelectedVirtualKey;
import app.keys.SelectVirtualKey;
import app.keys.SendCommand;
import app.keys.CreateVirtualKey;
import app.keys.RevokeVirtualKeyOperation;
import app.keys.UpdateVirtualKey;
import app.keys.ReadVehicleData;
import app.keys.VehicleDataRequest;
import app.keys.DiscoverVehicleData;
import app.keys.VehicleDataChanged;
import app.keys.CreateSessionRequest;
import app.keys.BluetoothStateOperation;
import app.keys.DisconnectVehicleOperation;
import app.keys.UpdateClientDeviceOperation;

/** Sets each of the injection target's fields, as the SDK's component hands them over. */
public final class TargetInjector {

    /**
     * Private, so no instance can be made; the class only groups the static setters.
     */
    private TargetInjector() {
    }

    public static void injectPrefs(InjectionTarget target, KaasPrefs value) {
        target.kaasPrefs = value;
    }

    public static void injectSecurePrefs(InjectionTarget target, SecurePrefs value) {
        target.securePrefs = value;
    }

    public static void injectTokenRequest(InjectionTarget target, GetSessionTokenRequest value) {
        target.sessionTokenRequest = value;
    }

    public static void injectOpenSession(InjectionTarget target, OpenSession value) {
        target.openSession = value;
    }

    public static void injectCloseSession(InjectionTarget target, CloseSession value) {
        target.closeSession = value;
    }

    public static void injectDeviceSession(InjectionTarget target, ScanVehicleOperation value) {
        target.scanVehicle = value;
    }

    /**
     * Two similar names: this one takes a ConnectionStateOperation into connectionState, while
     * injectConnectionState below takes a ConnectionStateRequest into connectionStateRequest;
     * because the parameter types differ, calling the wrong one does not compile.
     */
    public static void injectConnectionStateOperation(InjectionTarget target, ConnectionStateOperation value) {
        target.connectionState = value;
    }

    /**
     * ConnectVehicle is written with its package because it is not imported; injectConnectVehicle2
     * further down takes a VehicleDataRequest, not a ConnectVehicle.
     */
    public static void injectConnectVehicle(InjectionTarget target, app.keys.ConnectVehicle value) {
        target.connectVehicle = value;
    }

    public static void injectConnectionState(InjectionTarget target, app.keys.ConnectionStateRequest value) {
        target.connectionStateRequest = value;
    }

    public static void injectGetVirtualKeys(InjectionTarget target, GetVirtualKeys value) {
        target.getVirtualKeysOperation = value;
    }

    public static void injectGetSelectedVirtualKey(InjectionTarget target, GetSelectedVirtualKey value) {
        target.getSelectedVirtualKey = value;
    }

    public static void injectSelectVirtualKey(InjectionTarget target, SelectVirtualKey value) {
        target.selectVirtualKeyOperation = value;
    }

    public static void injectSendCommand(InjectionTarget target, SendCommand value) {
        target.sendCommand = value;
    }

    public static void injectCreateVirtualKey(InjectionTarget target, CreateVirtualKey value) {
        target.createVirtualKey = value;
    }

    public static void injectRevokeVirtualKey(InjectionTarget target, RevokeVirtualKeyOperation value) {
        target.revokeVirtualKey = value;
    }

    public static void injectUpdateVirtualKey(InjectionTarget target, UpdateVirtualKey value) {
        target.updateVirtualKey = value;
    }

    /**
     * This method, injectConnectVehicle2, injectVehicleData and injectTask fill the four
     * vehicle-data fields readVehicleData, vehicleDataRequest, discoverVehicleData and
     * vehicleDataChanged, in that order.
     */
    public static void injectVehicleTask(InjectionTarget target, ReadVehicleData value) {
        target.readVehicleData = value;
    }

    public static void injectConnectVehicle2(InjectionTarget target, VehicleDataRequest value) {
        target.vehicleDataRequest = value;
    }

    public static void injectVehicleData(InjectionTarget target, DiscoverVehicleData value) {
        target.discoverVehicleData = value;
    }

    public static void injectTask(InjectionTarget target, VehicleDataChanged value) {
        target.vehicleDataChanged = value;
    }

    public static void injectCreateSessionRequest(InjectionTarget target, CreateSessionRequest value) {
        target.createSessionRequest = value;
    }

    public static void injectBluetoothState(InjectionTarget target, BluetoothStateOperation value) {
        target.bluetoothState = value;
    }

    public static void injectDisconnectVehicle(InjectionTarget target, DisconnectVehicleOperation value) {
        target.disconnectVehicle = value;
    }

    public static void injectUpdateClientDevice(InjectionTarget target, UpdateClientDeviceOperation value) {
        target.updateClientDevice = value;
    }
}
