/*
 * A mutable holder with no logic beyond storing values: each setter assigns its argument as given
 * and each getter returns the field. Object fields start null and primitive ones at zero or false,
 * while the boxed Integer and Long fields can hold null where the primitives cannot. getId and
 * getCode read the same field, so a key's backend id is its code.
 */
package entity;

import model.ModuleType;

import org.joda.time.DateTime;

/**
 * A virtual key as the SDK's operations hold it: the car (vin) it opens, its state and validity; code is its id
 * at the key backend, and the car's device is reached under its address.
 */
public class Item {

    /**
     * Null until setAddress; stored without any check of its form.
     */
    private String address;
    private String vin;
    private String status;
    /**
     * Boxed, so null (never set) stays distinct from zero retries.
     */
    private Integer retryCount;
    private String make;
    /**
     * A Long, so an unknown reading stays null instead of showing as 0.
     */
    private Long odometer;
    /**
     * Primitive, so a new Item is inactive until setActive(true).
     */
    private boolean active;
    /**
     * Joda-Time values, null until their setters run; their getters sit with the device fields
     * below.
     */
    private DateTime startTime;
    private DateTime endTime;
    private String model;
    private String validity;
    private String label;
    private DateTime expiryDate;
    private DateTime issueDate;
    private DateTime updateDate;
    private DateTime lastSync;
    /**
     * Backs both getCode and getId, so setCode also changes the key's id.
     */
    private String code;
    /**
     * Boxed: null means no level was given.
     */
    private Integer level;
    private String token;
    private String serial;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setOdometer(Long odometer) {
        this.odometer = odometer;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExpiryDate(DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIssueDate(DateTime issueDate) {
        this.issueDate = issueDate;
    }

    public void setUpdateDate(DateTime updateDate) {
        this.updateDate = updateDate;
    }

    public void setLastSync(DateTime lastSync) {
        this.lastSync = lastSync;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    // The car's device and the key's signed form, as the SDK's car operations read them. The backend's key carries
    // the module's name and the device's id; a key's device is a RABBIT unless it says otherwise.
    private ModuleType moduleType = ModuleType.RABBIT;
    /**
     * Set through setBluetoothName only; null on a new Item.
     */
    private String bluetoothName;
    private String sharedDeviceId;
    private String deviceId;
    /**
     * Primitive fields default to 0 or false: sequence, flags and counter read 0 and primary reads
     * false until assigned.
     */
    private long sequence;
    private String ecuId;
    /**
     * Kept as Base64 text; the getter returns it undecoded.
     */
    private String payloadBase64;
    private long flags;
    private boolean primary;
    private String source;
    private int counter;
    private String signature;

    /** The key's id at the key backend. */
    public String getId() {
        // Same value as getCode; an Item whose code was never set has a null id.
        return code;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getSequence() {
        return sequence;
    }

    /**
     * Null unless setStartTime was called with a value.
     */
    public DateTime getStartTime() {
        return startTime;
    }

    /**
     * Null unless setEndTime was called with a value.
     */
    public DateTime getEndTime() {
        return endTime;
    }

    public String getEcuId() {
        return ecuId;
    }

    public String getPayloadBase64() {
        return payloadBase64;
    }

    public long getFlags() {
        return flags;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getSource() {
        return source;
    }

    public int getCounter() {
        return counter;
    }

    public String getSignature() {
        return signature;
    }
}
