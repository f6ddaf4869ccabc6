/*
 * Reports Bluetooth adapter states as public BluetoothState values through executeRx. It first
 * checks the SESSION_OPEN pref, then maps every state that DeviceManager.observeState emits one to
 * one. Only createObservable is overridden, so execute on this operation throws.
 */
package app.keys;

import com.solraria.kaas.library.exception.SessionClosedException;

import do_.g_2;

import domain.BluetoothState;

import app.prefs.KaasPrefs;

import task.Executor;

import device.DeviceManager;

import execution.ExecutionContext;

public class BluetoothStateOperation extends BaseOperation<BluetoothState, Object> {

    private final DeviceManager bluetoothChecker;
    private final KaasPrefs sessionState;

    public BluetoothStateOperation(ExecutionContext context, Executor.Options options, KaasPrefs sessionState,
                                   DeviceManager bluetoothChecker) {
        super(context);
        this.sessionState = sessionState;
        this.bluetoothChecker = bluetoothChecker;
    }

    @Override
    protected String tag() {
        return "BluetoothStateChanged";
    }

    @Override
    protected g_2<BluetoothState> createObservable(Object params) {
        // A closed session yields a SessionClosedException through g_2.H, and the device manager
        // is never queried.
        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return bluetoothChecker.observeState()
                .U(BluetoothStateOperation::toBluetoothState);
    }

    /**
     * Each handled adapter state maps to the BluetoothState of the same name. A state with no case
     * falls through to the UnsupportedOperationException; for example, a new adapter state X gives
     * "State X not handled". Passing null throws NullPointerException at the switch.
     */
    private static BluetoothState toBluetoothState(DeviceManager.AdapterState adapterState) {
        switch (adapterState) {
            case READY:
                return BluetoothState.READY;
            case LOCATION_PERMISSION_NOT_GRANTED:
                return BluetoothState.LOCATION_PERMISSION_NOT_GRANTED;
            case BLUETOOTH_NOT_ENABLED:
                return BluetoothState.BLUETOOTH_NOT_ENABLED;
            case BLUETOOTH_NOT_AVAILABLE:
                return BluetoothState.BLUETOOTH_NOT_AVAILABLE;
            case LOCATION_SERVICES_NOT_ENABLED:
                return BluetoothState.LOCATION_SERVICES_NOT_ENABLED;
        }

        throw new UnsupportedOperationException(String.format("State %s not handled", adapterState));
    }
}
