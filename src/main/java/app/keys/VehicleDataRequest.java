/*
 * Reads vehicle data for the currently selected virtual key. Callers wrap the wanted data item
 * groups in Params. createSingle checks the SESSION_OPEN preference, then chains the selected key
 * through VehicleMappers' connect function and a VehicleDataFunction that reads and decodes the
 * items. The two static helpers turn a numeric status into bit characters and write one decoded
 * state into a door, window or lock status object; VehicleDataFunction calls them for those three
 * item codes.
 */
package app.keys;

import androidx.annotation.NonNull;


import com.solraria.kaas.library.exception.SessionClosedException;

import da.DataItemGroup;
import da.VehicleData;
import da.VehicleData.DoorState;
import da.VehicleData.LockState;
import da.VehicleData.WindowState;

import app.diagnostics.DiagnosticsRepository;

import java.util.Arrays;

import app.context.OperationContext;
import app.execution.Scheduler;

import device.DeviceManager;

import mapping.VehicleMappers;

import app.keys2.SelectedVirtualKeyProvider;

import app.prefs.KaasPrefs;

public class VehicleDataRequest extends BaseOperation {

    /**
     * Holds the requested groups; of is the only way to create one.
     */
    public static final class Params {

        private final DataItemGroup[] dataItems;

        private Params(DataItemGroup... dataItems) {
            // The varargs array is kept as passed, not copied.
            this.dataItems = dataItems;
        }

        /**
         * Creates new VehicleDataRequest.Params.
         *
         * @param groups the data items to read
         * @return the params object
         */
        public static Params of(DataItemGroup... groups) {
            return new Params(groups);
        }

        @NonNull
        @Override
        public final String toString() {
            // Produces Params{dataItems=[...]}, with each group's own toString inside the
            // brackets.
            return Params.class.getSimpleName() + "{"
                    + "dataItems=" + Arrays.asList(dataItems).toString()
                    + '}';
        }
    }


    private final KaasPrefs sessionManager;
    private final DeviceManager connection;
    private final SelectedVirtualKeyProvider dispatcher;
    /**
     * Both repositories are offered to VehicleDataFunction, which picks by runtime class and the
     * key's module type, not by which field holds which.
     */
    private final DiagnosticsRepository rabbitProcessor;
    private final DiagnosticsRepository mouseProcessor;

    VehicleDataRequest(OperationContext operationContext, Scheduler config,
                       KaasPrefs sessionManager, DeviceManager connection, SelectedVirtualKeyProvider dispatcher,
                       DiagnosticsRepository rabbitProcessor, DiagnosticsRepository mouseProcessor) {
        super(operationContext);
        this.sessionManager = sessionManager;
        this.connection = connection;
        this.dispatcher = dispatcher;
        this.rabbitProcessor = rabbitProcessor;
        this.mouseProcessor = mouseProcessor;
    }

    @NonNull
    @Override
    protected final String tag() {
        return "GetVehicleData";
    }

    @NonNull
    @Override
    public final do_.w_2 createSingle(@NonNull Object arg) {
        // The argument must be a Params or this cast throws ClassCastException; null passes the
        // cast but throws NullPointerException at params.dataItems once the session is open.
        Params params = (Params) arg;
        // A closed session returns the SessionClosedException through w_2.v before the key
        // provider is asked.
        if (!sessionManager.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return do_.w_2.v(
                    new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The repository list order is rabbitProcessor, then mouseProcessor, which is the order
        // VehicleDataFunction tests them in.
        return dispatcher.getSelectedVirtualKey()
                .y(VehicleMappers.connectFunction(connection))
                .y(new VehicleDataFunction(connection, Arrays.asList(rabbitProcessor, mouseProcessor), params.dataItems));
    }

    /**
     * Returns at least 16 characters, lowest bit first, padded with '0' on the right. For 6,
     * toBinaryString gives "110", reversed "011", padded "0110000000000000", so characters 1 and 2
     * are '1'. Floats are truncated by intValue, so 6.9f reads as 6, and values other than Float
     * or Integer fail the cast. Values needing more than 16 bits keep their extra characters,
     * which callers ignore by copying only the first 16.
     */
    static char[] toBinaryChars(VehicleData.DataValue dataValue){
        Integer val = null;
        if (dataValue.getValue() instanceof Float)
            val = ((Float) dataValue.getValue()).intValue();
        else
            val = (Integer) dataValue.getValue();

        String binS = Integer.toBinaryString(val);

        binS = new StringBuilder(binS).reverse().toString();

        return String.format("%-16s", binS).replace(' ', '0').toCharArray();
    }

    /**
     * Mutates the given status object through the setter for this bit and returns that same
     * object. The state must match the object's kind: WindowState for windows, DoorState for
     * doors, LockState for locks. A mismatched pair, or a bit with no case, leaves the object
     * unchanged.
     */
    static Object applyBitState(Object vehicleData, Object value, int bit){
        if (vehicleData instanceof VehicleData.WindowsCloseStatus && value instanceof WindowState) {
            switch (bit){
                // Windows: bits 0 to 5 are driver, passenger, rear left, rear right, sunroof and
                // roof.
                case 0:
                    ((VehicleData.WindowsCloseStatus) vehicleData).setDriverWindow((WindowState) value);
                    break;
                case 1:
                    ((VehicleData.WindowsCloseStatus) vehicleData).setPassengerWindow((WindowState) value);
                    break;
                case 2:
                    ((VehicleData.WindowsCloseStatus) vehicleData).setRearLeftWindow((WindowState) value);
                    break;
                case 3:
                    ((VehicleData.WindowsCloseStatus) vehicleData).setRearRightWindow((WindowState) value);
                    break;
                case 4:
                    ((VehicleData.WindowsCloseStatus) vehicleData).setSunroofWindow((WindowState) value);
                    break;
                case 5:
                    ((VehicleData.WindowsCloseStatus) vehicleData).setRoofWindow((WindowState) value);
                    break;
            }
        }

        if (vehicleData instanceof VehicleData.DoorsCloseStatus && value instanceof DoorState) {
            switch (bit){
                // Doors: bits 0 to 6 are driver, passenger, rear left, rear right, trunk, hood and
                // sunroof.
                case 0:
                    ((VehicleData.DoorsCloseStatus) vehicleData).setDriverDoor((DoorState) value);
                    break;
                case 1:
                    ((VehicleData.DoorsCloseStatus) vehicleData).setPassengerDoor((DoorState) value);
                    break;
                case 2:
                    ((VehicleData.DoorsCloseStatus) vehicleData).setRearLeftDoor((DoorState) value);
                    break;
                case 3:
                    ((VehicleData.DoorsCloseStatus) vehicleData).setRearRightDoor((DoorState) value);
                    break;
                case 4:
                    ((VehicleData.DoorsCloseStatus) vehicleData).setTrunkDoor((DoorState) value);
                    break;
                case 5:
                    ((VehicleData.DoorsCloseStatus) vehicleData).setHoodDoor((DoorState) value);
                    break;
                case 6:
                    ((VehicleData.DoorsCloseStatus) vehicleData).setSunroofDoor((DoorState) value);
                    break;
            }
        }

        if (vehicleData instanceof VehicleData.DoorsLockStatus && value instanceof LockState) {
            switch (bit){
                // Locks use the same bit order as doors.
                case 0:
                    ((VehicleData.DoorsLockStatus) vehicleData).setDriverLock((LockState) value);
                    break;
                case 1:
                    ((VehicleData.DoorsLockStatus) vehicleData).setPassengerLock((LockState) value);
                    break;
                case 2:
                    ((VehicleData.DoorsLockStatus) vehicleData).setRearLeftLock((LockState) value);
                    break;
                case 3:
                    ((VehicleData.DoorsLockStatus) vehicleData).setRearRightLock((LockState) value);
                    break;
                case 4:
                    ((VehicleData.DoorsLockStatus) vehicleData).setTrunkLock((LockState) value);
                    break;
                case 5:
                    ((VehicleData.DoorsLockStatus) vehicleData).setHoodLock((LockState) value);
                    break;
                case 6:
                    ((VehicleData.DoorsLockStatus) vehicleData).setSunroofLock((LockState) value);
                    break;
            }
        }

        return vehicleData;
    }
}
