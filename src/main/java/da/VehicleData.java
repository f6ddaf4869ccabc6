/*
 * Gathers a car's data reading into public fields. Each known item has its own Reading subclass
 * wrapping a DataValue, and values of other items go into otherValues. A DataValue pairs the value
 * with its unit, time and error code, and its typed subclasses only fix the value's type. The
 * door, window and lock readings add per-position states that start null and are filled through
 * setters after construction; the tyre reading does the same with four Float pressures. Nothing
 * here validates values or error codes.
 */
package da;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * What the SDK read of a car's data items: one field per item it knows, the others in otherValues; a field stays
 * null when the car gave no good reading for it.
 */
public class VehicleData {

    /**
     * Each of these stays null until it is set, so a consumer must check for null before reading
     * its value.
     */
    public IgnitionStatus ignitionStatus;
    public FuelLevel fuelLevel;
    public GasLevel gasLevel;
    public StateOfCharge stateOfCharge;
    public GearValue gear;
    public BatteryVoltage batteryVoltage;
    public BatteryCapacity batteryCapacity;
    public EngineOilLife engineOilRemainingLife;
    public CoolantTemperature coolantTemperature;
    public EngineSpeed engineSpeed;
    public VehicleSpeed vehicleSpeed;
    public Position position;
    public Odometer odometer;
    public TyrePressure tyrePressure;
    public DoorsCloseStatus doorsCloseStatus;
    public WindowsCloseStatus windowsCloseStatus;
    public DoorsLockStatus doorsLockStatus;
    /**
     * Final and created empty, so it is never null; values are added to it, and it may hold values
     * of mixed types.
     */
    public final List<DataValue<?>> otherValues = new ArrayList<>();

    /**
     * NOT_AVAILABLE is a state that is set explicitly; a null field instead means the position was
     * never set.
     */
    public enum DoorState { OPEN, CLOSED, NOT_AVAILABLE }

    public enum WindowState { OPEN, CLOSED, NOT_AVAILABLE }

    public enum LockState { LOCKED, UNLOCKED, NOT_AVAILABLE }

    /** One reading: its value, unit, when it was taken and the car's error code for it (0 when good). */
    public static class DataValue<T> {
        private final T value;
        private final String unit;
        private final DateTime timestamp;
        private final int errorCode;

        /**
         * Stores the arguments as given: a null value, unit or timestamp is kept, and errorCode is
         * not checked against any range.
         */
        public DataValue(T value, String unit, DateTime timestamp, int errorCode) {
            this.value = value;
            this.unit = unit;
            this.timestamp = timestamp;
            this.errorCode = errorCode;
        }

        public T getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public DateTime getTimestamp() {
            return timestamp;
        }

        public int getErrorCode() {
            return errorCode;
        }

        @Override
        public String toString() {
            // Appends the unit after a space only when there is one. A value of 12.5 with unit "V"
            // prints "12.5 V", the same value with a null unit prints "12.5", and a null value
            // prints "null".
            return value + (unit == null ? "" : " " + unit);
        }
    }

    /**
     * These typed subclasses add only a fixed type argument, so instanceof can tell a value's type
     * without inspecting getValue.
     */
    public static final class FloatValue extends DataValue<Float> {
        public FloatValue(Float value, String unit, DateTime timestamp, int errorCode) {
            super(value, unit, timestamp, errorCode);
        }
    }

    public static final class LongValue extends DataValue<Long> {
        public LongValue(Long value, String unit, DateTime timestamp, int errorCode) {
            super(value, unit, timestamp, errorCode);
        }
    }

    public static final class IntValue extends DataValue<Integer> {
        public IntValue(Integer value, String unit, DateTime timestamp, int errorCode) {
            super(value, unit, timestamp, errorCode);
        }
    }

    public static final class StringValue extends DataValue<String> {
        public StringValue(String value, String unit, DateTime timestamp, int errorCode) {
            super(value, unit, timestamp, errorCode);
        }
    }

    public static final class BooleanValue extends DataValue<Boolean> {
        public BooleanValue(Boolean value, String unit, DateTime timestamp, int errorCode) {
            super(value, unit, timestamp, errorCode);
        }
    }

    /**
     * Uses the raw List type, so element types are not checked at compile time and reading an
     * element needs a cast.
     */
    public static final class ListValue extends DataValue<List> {
        public ListValue(List value, String unit, DateTime timestamp, int errorCode) {
            super(value, unit, timestamp, errorCode);
        }
    }

    /** A data item's reading under the item's own name. */
    public static class Reading {
        /**
         * Fixed at construction, though the DataValue itself may be null.
         */
        public final DataValue<?> value;

        /**
         * Package-private, so code outside package da builds readings only through the public
         * subclass constructors.
         */
        Reading(DataValue<?> value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // String.valueOf gives "null" for a missing value, so printing a reading does not
            // throw.
            return String.valueOf(value);
        }
    }

    /**
     * This subclass and the plain ones after it, up to Odometer, add nothing but their type, which
     * names the item the reading belongs to.
     */
    public static final class IgnitionStatus extends Reading {
        public IgnitionStatus(DataValue<?> value) {
            super(value);
        }
    }

    public static final class FuelLevel extends Reading {
        public FuelLevel(DataValue<?> value) {
            super(value);
        }
    }

    public static final class GasLevel extends Reading {
        public GasLevel(DataValue<?> value) {
            super(value);
        }
    }

    public static final class StateOfCharge extends Reading {
        public StateOfCharge(DataValue<?> value) {
            super(value);
        }
    }

    public static final class GearValue extends Reading {
        public GearValue(DataValue<?> value) {
            super(value);
        }
    }

    public static final class BatteryVoltage extends Reading {
        public BatteryVoltage(DataValue<?> value) {
            super(value);
        }
    }

    public static final class BatteryCapacity extends Reading {
        public BatteryCapacity(DataValue<?> value) {
            super(value);
        }
    }

    public static final class EngineOilLife extends Reading {
        public EngineOilLife(DataValue<?> value) {
            super(value);
        }
    }

    public static final class CoolantTemperature extends Reading {
        public CoolantTemperature(DataValue<?> value) {
            super(value);
        }
    }

    public static final class EngineSpeed extends Reading {
        public EngineSpeed(DataValue<?> value) {
            super(value);
        }
    }

    public static final class VehicleSpeed extends Reading {
        public VehicleSpeed(DataValue<?> value) {
            super(value);
        }
    }

    public static final class Position extends Reading {
        public Position(DataValue<?> value) {
            super(value);
        }
    }

    public static final class Odometer extends Reading {
        public Odometer(DataValue<?> value) {
            super(value);
        }
    }

    /** The four tyres' pressures; the reading it was made from is the first corner read. */
    public static final class TyrePressure extends Reading {
        /**
         * Each pressure is a boxed Float that stays null until its setter runs, so a corner that
         * was not read is null rather than zero.
         */
        public Float frontLeft;
        public Float frontRight;
        public Float rearLeft;
        public Float rearRight;

        /**
         * Sets only the wrapped reading; the four corners are filled afterwards through the
         * setters.
         */
        public TyrePressure(DataValue<?> value) {
            super(value);
        }

        public void setFrontLeft(Float frontLeft) {
            this.frontLeft = frontLeft;
        }

        public void setFrontRight(Float frontRight) {
            this.frontRight = frontRight;
        }

        public void setRearLeft(Float rearLeft) {
            this.rearLeft = rearLeft;
        }

        public void setRearRight(Float rearRight) {
            this.rearRight = rearRight;
        }
    }

    public static final class DoorsCloseStatus extends Reading {
        /**
         * Seven door positions, each null until set; the fields are public, so a setter and direct
         * assignment have the same effect.
         */
        public DoorState driverDoor;
        public DoorState passengerDoor;
        public DoorState rearLeftDoor;
        public DoorState rearRightDoor;
        public DoorState trunkDoor;
        public DoorState hoodDoor;
        public DoorState sunroofDoor;

        public DoorsCloseStatus(DataValue<?> value) {
            super(value);
        }

        public void setDriverDoor(DoorState state) {
            driverDoor = state;
        }

        public void setPassengerDoor(DoorState state) {
            passengerDoor = state;
        }

        public void setRearLeftDoor(DoorState state) {
            rearLeftDoor = state;
        }

        public void setRearRightDoor(DoorState state) {
            rearRightDoor = state;
        }

        public void setTrunkDoor(DoorState state) {
            trunkDoor = state;
        }

        public void setHoodDoor(DoorState state) {
            hoodDoor = state;
        }

        public void setSunroofDoor(DoorState state) {
            sunroofDoor = state;
        }
    }

    public static final class WindowsCloseStatus extends Reading {
        /**
         * Six window positions, set the same way as the doors; there is no trunk or hood entry,
         * but there are separate sunroof and roof windows.
         */
        public WindowState driverWindow;
        public WindowState passengerWindow;
        public WindowState rearLeftWindow;
        public WindowState rearRightWindow;
        public WindowState sunroofWindow;
        public WindowState roofWindow;

        public WindowsCloseStatus(DataValue<?> value) {
            super(value);
        }

        public void setDriverWindow(WindowState state) {
            driverWindow = state;
        }

        public void setPassengerWindow(WindowState state) {
            passengerWindow = state;
        }

        public void setRearLeftWindow(WindowState state) {
            rearLeftWindow = state;
        }

        public void setRearRightWindow(WindowState state) {
            rearRightWindow = state;
        }

        public void setSunroofWindow(WindowState state) {
            sunroofWindow = state;
        }

        public void setRoofWindow(WindowState state) {
            roofWindow = state;
        }
    }

    public static final class DoorsLockStatus extends Reading {
        /**
         * Seven lock positions that match the door list one to one, each null until set.
         */
        public LockState driverLock;
        public LockState passengerLock;
        public LockState rearLeftLock;
        public LockState rearRightLock;
        public LockState trunkLock;
        public LockState hoodLock;
        public LockState sunroofLock;

        /**
         * As with the other status readings, the constructor leaves every position null.
         */
        public DoorsLockStatus(DataValue<?> value) {
            super(value);
        }

        public void setDriverLock(LockState state) {
            driverLock = state;
        }

        public void setPassengerLock(LockState state) {
            passengerLock = state;
        }

        public void setRearLeftLock(LockState state) {
            rearLeftLock = state;
        }

        public void setRearRightLock(LockState state) {
            rearRightLock = state;
        }

        public void setTrunkLock(LockState state) {
            trunkLock = state;
        }

        public void setHoodLock(LockState state) {
            hoodLock = state;
        }

        /**
         * Like the other setters, this returns nothing and validates nothing; calling it again
         * overwrites the earlier state.
         */
        public void setSunroofLock(LockState state) {
            sunroofLock = state;
        }
    }
}
