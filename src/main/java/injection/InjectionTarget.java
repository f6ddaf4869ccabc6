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

/**
 * What the SDK's component fills ({@code AppComponent.inject}): the SDK's facade holds the key operations and the
 * session's preferences here, one of each per component.
 */
public class InjectionTarget {

    /** The SDK's session preferences. */
    protected KaasPrefs kaasPrefs;

    /** The session's credentials. */
    protected SecurePrefs securePrefs;

    /** Builds the session request token. */
    protected GetSessionTokenRequest sessionTokenRequest;

    /** Opens the session with the backend's session token. */
    protected OpenSession openSession;

    /** Closes it. */
    protected CloseSession closeSession;

    /** Scans for the selected key's car. */
    protected ScanVehicleOperation scanVehicle;

    /** The car's connection state. */
    protected ConnectionStateOperation connectionState;

    /** Connects to the selected key's car. */
    protected app.keys.ConnectVehicle connectVehicle;

    /** The selected key's connection state, as the SDK reports it. */
    protected app.keys.ConnectionStateRequest connectionStateRequest;

    /** Lists the keys, their signatures checked. */
    protected GetVirtualKeys getVirtualKeysOperation;

    /** The selected key. */
    protected GetSelectedVirtualKey getSelectedVirtualKey;

    /** Selects a key. */
    protected SelectVirtualKey selectVirtualKeyOperation;

    /** Sends a command to the car. */
    protected SendCommand sendCommand;

    /** Shares a key. */
    protected CreateVirtualKey createVirtualKey;

    /** Revokes a shared key. */
    protected RevokeVirtualKeyOperation revokeVirtualKey;

    /** Renames a shared key. */
    protected UpdateVirtualKey updateVirtualKey;

    /** Reads the car's trouble codes. */
    protected ReadVehicleData readVehicleData;

    /** Reads the car's data items. */
    protected VehicleDataRequest vehicleDataRequest;

    /** Lists the car's data items. */
    protected DiscoverVehicleData discoverVehicleData;

    /** Follows the car's data items. */
    protected VehicleDataChanged vehicleDataChanged;

    /** Closes the session, then builds a new session request token. */
    protected CreateSessionRequest createSessionRequest;

    /** The phone's Bluetooth state. */
    protected BluetoothStateOperation bluetoothState;

    /** Disconnects the car. */
    protected DisconnectVehicleOperation disconnectVehicle;

    /** Updates the phone's device at the key backend. */
    protected UpdateClientDeviceOperation updateClientDevice;
}
