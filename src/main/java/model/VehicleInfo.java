/*
 * Holds one virtual key's data in mutable fields, each with a getter and a setter. The only logic
 * is isActive. Every field is a reference or a boxed type and starts null, so any getter can
 * return null until its setter runs. Dates are Joda-Time DateTime values. The setters store what
 * they are given and check nothing, so the object holds whatever its caller sets, in any order.
 */
package model;

import org.joda.time.DateTime;

/** A virtual key of the client: the car it opens, its state and validity; code is its id at the key backend. */
public class VehicleInfo {
    private String code;
    private String vin;
    private String status;
    /**
     * Boxed, so null means unset. Unboxing a null into an int throws NullPointerException.
     */
    private Integer retryCount;
    private String make;
    /**
     * Boxed Long, so null means no reading was set.
     */
    private Long odometer;
    /**
     * Holds three states: true, false and null. getActive returns it as stored, and isActive folds
     * null into false.
     */
    private Boolean active;
    private DateTime startTime;
    /**
     * Nothing checks that this comes after startTime.
     */
    private DateTime endTime;
    private String model;
    private String region;
    private String label;
    private DateTime expiryDate;
    private DateTime issueDate;
    private DateTime updateDate;
    private DateTime lastSync;
    private String token;
    private String serial;
    /**
     * Boxed, so null is kept apart from zero.
     */
    private Integer level;
    private String validity;
    private String address;
    private String bluetoothName;
    private String sharedDeviceId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * May return null. A caller that assigns this to an int throws on a key that was never given a
     * count.
     */
    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    /**
     * May return null. Unboxing it into a long throws.
     */
    public Long getOdometer() {
        return odometer;
    }

    public void setOdometer(Long odometer) {
        this.odometer = odometer;
    }

    public Boolean getActive() {
        // Returns null when the flag was never set, unlike isActive.
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public DateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    public DateTime getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(DateTime issueDate) {
        this.issueDate = issueDate;
    }

    public DateTime getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(DateTime updateDate) {
        this.updateDate = updateDate;
    }

    public DateTime getLastSync() {
        return lastSync;
    }

    public void setLastSync(DateTime lastSync) {
        this.lastSync = lastSync;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public boolean isActive() {
        // Boolean.TRUE.equals is false for null, so a key whose flag is null or false reads as
        // inactive. Only an explicit true counts.
        return Boolean.TRUE.equals(active);
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        // Accepts null, which clears the level.
        this.level = level;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /** The BLE address of the car's module. */
    public String getAddress() {
        // Null until setAddress runs.
        return address;
    }

    public void setAddress(String address) {
        // Stored as given, with no check of its format.
        this.address = address;
    }

    /** The name that the car's module advertises. */
    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    /** The car's device id at the key backend. */
    public String getSharedDeviceId() {
        // Null until setSharedDeviceId runs.
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }
}
