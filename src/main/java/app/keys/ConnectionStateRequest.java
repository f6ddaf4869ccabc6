/*
 * Streams the connection state of the currently selected virtual key, converted to the public
 * ConnectionState enum. When the SESSION_OPEN preference is off it yields a SessionClosedException
 * instead. Otherwise the selected key goes to observeConnectionState, which finds the key's device
 * or scans for it by address. toStateObservable then pairs the device's state stream with its
 * current state, and toConnectionState renames each value.
 */
package app.keys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.library.exception.SessionClosedException;

import da.ConnectionState;

import do_.g_2;

import session.Session;

import entity.Item;

import task.Executor;

import yu.a_2;

import device.DeviceManager;
import device.KeyMaterial;
import ble.RequestContext;
import execution.ExecutionContext;

import app.keys2.SelectedVirtualKeyProvider;

import app.prefs.KaasPrefs;

public class ConnectionStateRequest extends BaseOperation<ConnectionState, Object> {

    private final KaasPrefs sessionManager;
    /**
     * Supplies the selected virtual key whose state is observed.
     */
    private final SelectedVirtualKeyProvider requestQueue;
    private final DeviceManager connection;

    public ConnectionStateRequest(@NonNull ExecutionContext operationContext,
                                  Executor.Options config,
                                  @NonNull KaasPrefs sessionManager,
                                  @NonNull SelectedVirtualKeyProvider requestQueue,
                                  @NonNull DeviceManager connection) {
        super(operationContext);
        this.sessionManager = sessionManager;
        this.requestQueue = requestQueue;
        this.connection = connection;
    }

    @NonNull
    @Override
    protected final String tag() {
        return "ConnectionStateChanged";
    }

    @NonNull
    @Override
    protected final g_2<ConnectionState> createObservable(@Nullable Object arg) {
        // The session check runs before the key provider or device manager is touched, so a closed
        // session never starts a scan on this path.
        if (!sessionManager.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return g_2.H(
                    (new SessionClosedException("SDK session is closed, call KAAS#openSession() first")));
        }

        return requestQueue.getSelectedVirtualKey()
                .V()
                .L(this::observeConnectionState)
                .U(ConnectionStateRequest::toConnectionState);
    }

    @NonNull
    private a_2<RequestContext.ConnectionState> observeConnectionState(@NonNull Item virtualKey) {
        final KeyMaterial keyMaterial = connection.findDevice(virtualKey.getAddress());
        // A null lookup means no device is known for this address yet; the Session from the scan
        // supplies the key material instead.
        if (keyMaterial == null) {
            return (connection.scanDevice(virtualKey.getAddress())
                    .V()
                    .U(Session::getKey)
                    .L(material -> toStateObservable(material)));
        }

        return toStateObservable(keyMaterial);
    }

    @NonNull
    private static a_2<RequestContext.ConnectionState> toStateObservable(@NonNull KeyMaterial material) {
        // Both the live state stream and the state read now come from the same material object.
        return material.observeConnectionState().j0(material.getConnectionState());
    }

    @NonNull
    private static ConnectionState toConnectionState(@NonNull RequestContext.ConnectionState status) {
        // Enum.valueOf needs a ConnectionState constant with the same name as the RequestContext
        // state; a name without one throws IllegalArgumentException.
        return ConnectionState.valueOf(status.name());
    }
}
