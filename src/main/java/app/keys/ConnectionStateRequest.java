package app.keys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.library.exception.SessionClosedException;

import da.ConnectionState;

import do_.g_2;

import session.Session;

import v8.VirtualKey;

import w9.Sdk;

import yu.a_2;

import z7.ConnectionManager;
import z7.KeyMaterial;
import z7.RequestContext;
import z9.OperationContext;

import app.keys2.SelectedVirtualKeyProvider;

import app.prefs.KaasPrefs;

/**
 * Emits the selected virtual key's connection state while the SDK session is open.
 */
public class ConnectionStateRequest extends BaseOperation<ConnectionState, Object> {

    private final KaasPrefs sessionManager;
    private final SelectedVirtualKeyProvider requestQueue;
    private final ConnectionManager connection;

    public ConnectionStateRequest(@NonNull OperationContext operationContext,
                                  Sdk.Config config,
                                  @NonNull KaasPrefs sessionManager,
                                  @NonNull SelectedVirtualKeyProvider requestQueue,
                                  @NonNull ConnectionManager connection) {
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
        // Checked when the observable is created. A closed session yields an error stream with
        // SessionClosedException.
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
    private a_2 observeConnectionState(@NonNull VirtualKey virtualKey) {
        final KeyMaterial keyMaterial = connection.keyMaterialFor(virtualKey.getId());
        // Without key material, the state comes from the key of the session found for this id.
        if (keyMaterial == null) {
            return (connection.sessionFor(virtualKey.getId())
                    .V()
                    .U(Session::getKey)
                    .L(material -> toStateObservable(material)));
        }

        return toStateObservable(keyMaterial);
    }

    @NonNull
    private static a_2 toStateObservable(@NonNull KeyMaterial material) {
        // getStatus() is read once, when this method runs, and is passed to j0 with the update
        // stream.
        return material.getStatusUpdates().j0(material.getStatus());
    }

    @NonNull
    private static ConnectionState toConnectionState(@NonNull RequestContext.Status status) {
        // Status names must match ConnectionState constants exactly. Any other name makes valueOf
        // throw IllegalArgumentException.
        return ConnectionState.valueOf(status.name());
    }
}
