/*
 * Reads diagnostic values for a virtual key and folds them into one VehicleData. apply looks up
 * the key's device, then picks the diagnostics repository that matches the key's module type and
 * runtime class. sendInBatches packs the requested item keys into filters that fit a size budget,
 * issues one readDtcs per filter and hands the merged list of maps to toVehicleData. toVehicleData
 * reduces each code's readings to a single value, drops missing or errored ones, and stores each
 * in the field for its code, decoding door, window and lock bit masks.
 */
package app.keys;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import da.DataItemGroup;
import da.VehicleData;
import da.VehicleData.DoorState;
import da.VehicleData.LockState;
import da.VehicleData.WindowState;

import dtc.DtcCode;
import dtc.DtcFilter;
import dtc.DtcInfo;
import dtc.DtcMap;

import model.ModuleType;

import ho.g_2;

import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryImpl;
import app.diagnostics.StubDiagnosticsRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ble.RequestContext;

import device.DeviceManager;
import device.KeyMaterial;

import entity.Item;

final class VehicleDataFunction implements g_2 {

    /**
     * Used only to look up the key's device by address.
     */
    private DeviceManager connection;
    /**
     * Candidate repositories; apply tests them in list order against the key's module type.
     */
    private List<DiagnosticsRepository> processors;
    /**
     * The groups whose items are read; their item keys and sizes drive batching.
     */
    private DataItemGroup[] dataItemGroups;

    VehicleDataFunction(DeviceManager connectionManager, List<DiagnosticsRepository> diagnosticsRepositorys, DataItemGroup[] dataItemGroups) {
        this.connection = connectionManager;
        this.processors = diagnosticsRepositorys;
        this.dataItemGroups = dataItemGroups;
    }

    @Override
    public final Object apply(Object o) {
        // The input must be an Item; a different type fails this cast.
        Item virtualKey = (Item) o;
        KeyMaterial keyMaterial = connection.findDevice(virtualKey.getAddress());
        // A missing device is thrown here rather than returned, unlike the no-repository case at
        // the end.
        if (keyMaterial == null) {
            throw new KaaSBleException("No active connection or device not scanned");
        }

        // Every batch read is sent over this connection context.
        RequestContext requestContext = keyMaterial.getConnection();

        // Pairing is by runtime class: DiagnosticsRepositoryImpl serves RABBIT keys and
        // StubDiagnosticsRepository serves MOUSE keys, and the first matching pair in list order
        // is used. For example, a MOUSE key with the list [Impl, Stub] skips Impl and uses Stub.
        for (DiagnosticsRepository dr : processors) {
            if (dr instanceof DiagnosticsRepositoryImpl &&
                    virtualKey.getModuleType() == ModuleType.RABBIT) {
                return sendInBatches(requestContext, dr);
            } else if (dr instanceof StubDiagnosticsRepository &&
                    virtualKey.getModuleType() == ModuleType.MOUSE) {
                return sendInBatches(requestContext, dr);
            }
        }

        // Reached for any other module type, or when no repository of the matching class is in the
        // list.
        return do_.w_2.v(new IllegalArgumentException(
                "Implementation not available"));
    }

    /**
     * Batch order follows group order, and item order within each group.
     */
    private do_.w_2<VehicleData> sendInBatches(@NonNull RequestContext context,
                                               @NonNull DiagnosticsRepository processor) {

        List<DtcFilter> batches = new ArrayList<>();
        // Starts at 1, so each batch's budget counts one unit on top of its item sizes; a batch is
        // closed once the running total reaches 245.
        int accumulator = 1;

        // skip duplicates and split into batches that stay below the message size limit
        DtcFilter curBatch = new DtcFilter();
        for (DataItemGroup group : this.dataItemGroups) {
            for (DataItemGroup.DataItem item : group.dataItems) {
                // Duplicates are checked only against the batch being built; a key already placed
                // in an earlier, closed batch is added again.
                if (!curBatch.getIds().contains(item.key.getValue())) {
                    accumulator += item.size;

                    // Example with sizes 100, 100 and 50 for keys a, b and c: the total goes 1,
                    // 101, 201, then 251, which closes batch [a, b]; the new batch restarts at 1 +
                    // 50 = 51 and holds c.
                    if (accumulator >= 245) {
                        batches.add(curBatch);
                        curBatch = new DtcFilter();
                        // The item that overflowed is counted in the fresh batch, because it is
                        // added to that batch just below.
                        accumulator = 1 + item.size;
                    }

                    curBatch.add(item.key.getValue());
                }
            }
        }

        // The open batch is kept only if it holds something, so no items at all means no batches
        // and no reads.
        if (!curBatch.getIds().isEmpty()) {
            batches.add(curBatch);
        }

        List<do_.w_2<DtcMap>> rawReadings = new ArrayList<>(batches.size());

        // One readDtcs request per batch, created in batch order before any are combined.
        for (DtcFilter batch : batches) {
            rawReadings.add(processor.readDtcs(context, batch));
        }

        // The per-batch readings go through w_2.i, then d with the batch count, then i0, and the
        // resulting list of maps is converted by toVehicleData.
        return do_.w_2.i(rawReadings)
                .d(batches.size())
                .i0()
                .E(dtoList -> toVehicleData(dtoList));
    }

    @NonNull
    private static VehicleData toVehicleData(@NonNull List<DtcMap> dtoList) {

        // All codes from all batch maps write into this one object, so for most fields a code that
        // appears in more than one map is overwritten by the later map.
        final VehicleData vehicleData = new VehicleData();

        for (DtcMap dtoMap : dtoList) {

            for (Map.Entry<DtcCode, List<DtcInfo>> e : dtoMap.getValues().entrySet()) {

                final DtcCode dtcCode = e.getKey();
                VehicleData.DataValue<?> dataValue = null;

                // the highest float reading wins, any other type takes the latest reading
                for (DtcInfo dtcInfo : e.getValue()) {

                    // A float replaces the current value when it is larger, or when the current
                    // value is not a FloatValue. For readings [2.0f, 5L, 1.0f] the value goes
                    // FloatValue 2.0, then LongValue 5, then FloatValue 1.0, because floats are
                    // compared only against floats.
                    if (dtcInfo.getValue() instanceof Float) {

                        if (!(dataValue instanceof VehicleData.FloatValue)) {
                            dataValue = new VehicleData.FloatValue(
                                    (Float) dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode());
                        } else if (((Float)dtcInfo.getValue()) > ((Float)dataValue.getValue()))
                        {
                            dataValue = new VehicleData.FloatValue(
                                    (Float) dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode());
                        }

                    } else if (dtcInfo.getValue() instanceof Long) {
                        dataValue = new VehicleData.LongValue(
                                (Long) dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode());
                    } else if (dtcInfo.getValue() instanceof Integer) {
                        dataValue = new VehicleData.IntValue(
                                (Integer) dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode());
                    } else if (dtcInfo.getValue() instanceof String) {
                        dataValue = new VehicleData.StringValue(
                                (String) dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode());
                    } else if (dtcInfo.getValue() instanceof Boolean) {
                        dataValue = new VehicleData.BooleanValue(
                                (Boolean) dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode().intValue());
                    } else if (dtcInfo.getValue() instanceof List) {
                        dataValue = new VehicleData.ListValue(
                                (List) dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode().intValue());
                    } else {
                        dataValue = new VehicleData.DataValue<>(
                                dtcInfo.getValue(), dtcInfo.getUnit(), dtcInfo.getTimestamp(), dtcInfo.getErrorCode().intValue());
                    }
                }

                // An empty reading list leaves dataValue null; both that and a nonzero error code
                // skip the code entirely, leaving any earlier value for it in place.
                if (dataValue == null || dataValue.getErrorCode() != 0) {
                    continue;
                }

                switch (dtcCode) {
                    case ITEM_IGNITIONSTATUS:

                        // A float ignition reading becomes an IntValue by Math.round, so 2.6f
                        // gives 3 and 2.4f gives 2, keeping unit, timestamp and error code.
                        if (dataValue instanceof VehicleData.FloatValue){
                            vehicleData.ignitionStatus = new VehicleData.IgnitionStatus(
                                    new VehicleData.IntValue(
                                            Math.round(((Float)dataValue.getValue())),
                                            dataValue.getUnit(),
                                            dataValue.getTimestamp(),
                                            dataValue.getErrorCode()
                                    )
                            );
                        }else{
                            vehicleData.ignitionStatus = new VehicleData.IgnitionStatus(dataValue);
                        }

                        break;

                    case ITEM_FUELLEVEL:
                        // These measurement codes wrap the chosen value as it is, with no rounding
                        // or type check.
                        vehicleData.fuelLevel = new VehicleData.FuelLevel(dataValue);
                        break;

                    case ITEM_GAS_LEVEL:
                        vehicleData.gasLevel = new VehicleData.GasLevel(dataValue);
                        break;

                    case ITEM_STATEOFCHARGE:
                        vehicleData.stateOfCharge = new VehicleData.StateOfCharge(dataValue);
                        break;

                    case ITEM_ANON0:
                        // This code fills gear only while it is empty, whereas ITEM_TRANSMISSION
                        // always overwrites it, so a transmission reading wins whichever order the
                        // two arrive in.
                        if (null == vehicleData.gear) {
                            vehicleData.gear = new VehicleData.GearValue(
                                    (dataValue instanceof VehicleData.FloatValue)
                                            ? new VehicleData.IntValue(
                                            Math.round(((Float) dataValue.getValue())),
                                            dataValue.getUnit(),
                                            dataValue.getTimestamp(),
                                            dataValue.getErrorCode())
                                            : dataValue);
                        }
                        break;

                    case ITEM_TRANSMISSION:
                        vehicleData.gear = new VehicleData.GearValue(
                                (dataValue instanceof VehicleData.FloatValue)
                                        ? new VehicleData.IntValue(
                                        Math.round(((Float)dataValue.getValue())),
                                        dataValue.getUnit(),
                                        dataValue.getTimestamp(),
                                        dataValue.getErrorCode())
                                        : dataValue);
                        break;

                    case ITEM_BATTERYVOLTAGE:
                        vehicleData.batteryVoltage = new VehicleData.BatteryVoltage(dataValue);
                        break;

                    case ITEM_BATTERYCAPACITY:
                        vehicleData.batteryCapacity = new VehicleData.BatteryCapacity(dataValue);
                        break;

                    case ITEM_ENGINEOIL_REMAININGLIFE:
                        vehicleData.engineOilRemainingLife = new VehicleData.EngineOilLife(dataValue);
                        break;

                    case ITEM_COOLANTTEMPERATURE:
                        vehicleData.coolantTemperature = new VehicleData.CoolantTemperature(dataValue);
                        break;

                    case ITEM_ENGINESPEED:
                        vehicleData.engineSpeed = new VehicleData.EngineSpeed(dataValue);
                        break;

                    case ITEM_VEHICLESPEED:
                        vehicleData.vehicleSpeed = new VehicleData.VehicleSpeed(dataValue);
                        break;

                    case ITEM_GNSS_POSITION:
                        // A non-list position keeps its unit, timestamp and error code but carries
                        // an empty list as its value.
                        if (!(dataValue instanceof VehicleData.ListValue)) {
                            dataValue = new VehicleData.DataValue<>(
                                    Arrays.asList(),
                                    dataValue.getUnit(),
                                    dataValue.getTimestamp(),
                                    dataValue.getErrorCode()
                            );
                        }

                        vehicleData.position = new VehicleData.Position(dataValue);
                        break;

                    case ITEM_ODOMETER:
                        vehicleData.odometer = new VehicleData.Odometer(dataValue);
                        break;

                    case ITEM_TYREPRESSUREFRONTLEFT:
                        // Whichever corner arrives first builds the TyrePressure from its own
                        // reading; each corner's value must be a Float or the cast below throws
                        // ClassCastException.
                        if (vehicleData.tyrePressure == null) {
                            vehicleData.tyrePressure = new VehicleData.TyrePressure(dataValue);
                        }
                        vehicleData.tyrePressure.setFrontLeft(((Float) dataValue.getValue()));
                        break;

                    case ITEM_TYREPRESSUREFRONTRIGHT:
                        if (vehicleData.tyrePressure == null) {
                            vehicleData.tyrePressure = new VehicleData.TyrePressure(dataValue);
                        }
                        vehicleData.tyrePressure.setFrontRight(((Float) dataValue.getValue()));
                        break;

                    case ITEM_TYREPRESSUREREARLEFT:
                        if (vehicleData.tyrePressure == null) {
                            vehicleData.tyrePressure = new VehicleData.TyrePressure(dataValue);
                        }
                        vehicleData.tyrePressure.setRearLeft(((Float) dataValue.getValue()));
                        break;

                    case ITEM_TYREPRESSUREREARRIGHT:
                        if (vehicleData.tyrePressure == null) {
                            vehicleData.tyrePressure = new VehicleData.TyrePressure(dataValue);
                        }
                        vehicleData.tyrePressure.setRearRight(((Float) dataValue.getValue()));
                        break;

                    case ITEM_DOORS_CLOSE_STATUS: {
                        if (vehicleData.doorsCloseStatus == null) {
                            vehicleData.doorsCloseStatus = new VehicleData.DoorsCloseStatus(dataValue);
                        }

                        // toBinaryChars yields at least 16 characters with bit 0 first; characters
                        // 0 to 7 say whether each door is reported and 8 to 15 give its state. For
                        // value 257, characters 0 and 8 are '1', so the driver door is OPEN and
                        // bits 1 to 6 become NOT_AVAILABLE; bit 7 matches no setter.
                        char bitsAlive[] = VehicleDataRequest.toBinaryChars(dataValue);
                        char lockValue[] = Arrays.copyOfRange(bitsAlive, 0, 8);
                        char statusValue[] = Arrays.copyOfRange(bitsAlive, 8, 16);
                        // A status object built from an earlier map is updated in place rather
                        // than replaced.
                        Object tempResult = vehicleData.doorsCloseStatus;

                        for (int cnt = 0; cnt < lockValue.length; cnt++) {
                            if (lockValue[cnt] == '1') {
                                if (statusValue[cnt] == '1') {
                                    //Door Open
                                    tempResult = VehicleDataRequest.applyBitState(tempResult, DoorState.OPEN, cnt);
                                } else {
                                    //Door Closed
                                    tempResult = VehicleDataRequest.applyBitState(tempResult, DoorState.CLOSED, cnt);
                                }
                            } else {
                                // Not Available
                                tempResult = VehicleDataRequest.applyBitState(tempResult, DoorState.NOT_AVAILABLE, cnt);
                            }
                        }
                        vehicleData.doorsCloseStatus = (VehicleData.DoorsCloseStatus) tempResult;
                        break;
                    }

                    case ITEM_WINDOWS_CLOSE_STATUS: {
                        if (vehicleData.windowsCloseStatus == null) {
                            vehicleData.windowsCloseStatus = new VehicleData.WindowsCloseStatus(dataValue);
                        }

                        // Same layout as doors, but only bits 0 to 5 map to windows, so bits 6 and
                        // 7 change nothing.
                        char bitsAlive[] = VehicleDataRequest.toBinaryChars(dataValue);
                        char lockValue[] = Arrays.copyOfRange(bitsAlive, 0, 8);
                        char statusValue[] = Arrays.copyOfRange(bitsAlive, 8, 16);
                        Object tempResult = vehicleData.windowsCloseStatus;

                        for (int cnt = 0; cnt < lockValue.length; cnt++) {
                            if (lockValue[cnt] == '1') {
                                if (statusValue[cnt] == '1') {
                                    //Window Open
                                    tempResult = VehicleDataRequest.applyBitState(tempResult, WindowState.OPEN, cnt);
                                } else {
                                    //Window Closed
                                    tempResult = VehicleDataRequest.applyBitState(tempResult, WindowState.CLOSED, cnt);
                                }
                            } else {
                                // Not Available
                                tempResult = VehicleDataRequest.applyBitState(tempResult, WindowState.NOT_AVAILABLE, cnt);
                            }
                        }
                        vehicleData.windowsCloseStatus = (VehicleData.WindowsCloseStatus) tempResult;
                        break;
                    }

                    case ITEM_DOORS_LOCK_STATUS: {
                        if (vehicleData.doorsLockStatus == null) {
                            vehicleData.doorsLockStatus = new VehicleData.DoorsLockStatus(dataValue);
                        }

                        char bitsAlive[] = VehicleDataRequest.toBinaryChars(dataValue);
                        char lockValue[] = Arrays.copyOfRange(bitsAlive, 0, 8);
                        char statusValue[] = Arrays.copyOfRange(bitsAlive, 8, 16);
                        Object tempResult = vehicleData.doorsLockStatus;

                        for (int cnt = 0; cnt < lockValue.length; cnt++) {
                            // Here a set state bit means UNLOCKED and a clear one means LOCKED;
                            // bits 0 to 6 map to locks.
                            if (lockValue[cnt] == '1') {
                                if (statusValue[cnt] == '1') {
                                    //Door Unlocked
                                    tempResult = VehicleDataRequest.applyBitState(tempResult, LockState.UNLOCKED, cnt);
                                } else {
                                    //Door Locked
                                    tempResult = VehicleDataRequest.applyBitState(tempResult, LockState.LOCKED, cnt);
                                }
                            } else {
                                // Not Available
                                tempResult = VehicleDataRequest.applyBitState(tempResult, LockState.NOT_AVAILABLE, cnt);
                            }
                        }
                        vehicleData.doorsLockStatus = (VehicleData.DoorsLockStatus) tempResult;
                        break;
                    }

                    default:
                        // Unlike the named fields, unmatched codes accumulate, so the same code
                        // from several maps appears several times.
                        vehicleData.otherValues.add(dataValue);
                        break;
                }

            }
        }

        return vehicleData;
    }
}
