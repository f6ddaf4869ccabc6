/*
 * Maps one virtual key from the backend's JSON, field by field under each serialized name. The
 * class has only getters, so the values come from Gson alone. An absent key leaves its field null,
 * and that includes the boxed numbers and the flag.
 */
package com.solraria.kaas.core.repository.net.pojo;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/** A virtual key as the key backend sends it. */
public class VirtualKeyJson {
    @SerializedName("code")
    private String code;
    @SerializedName("vin")
    private String vin;
    @SerializedName("status")
    private String status;
    /**
     * This is a boxed Integer, so it is null when the key is absent, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("retryCount")
    private Integer retryCount;
    @SerializedName("make")
    private String make;
    @SerializedName("odometer")
    private Long odometer;
    /**
     * This is a Boolean, not a boolean, so a caller that tests it in a condition must handle null.
     */
    @SerializedName("active")
    private Boolean active;
    /**
     * startTime and endTime are plain date-time values, while the four dates below come wrapped in
     * an object with a "value" key.
     */
    @SerializedName("startTime")
    private DateTime startTime;
    @SerializedName("endTime")
    private DateTime endTime;
    @SerializedName("model")
    private String model;
    @SerializedName("region")
    private String region;
    @SerializedName("label")
    private String label;
    /**
     * Each DateJson may itself be null when its key is absent, so reading one of these dates takes
     * two null checks.
     */
    @SerializedName("expiryDate")
    private DateJson expiryDate;
    @SerializedName("issueDate")
    private DateJson issueDate;
    @SerializedName("updateDate")
    private DateJson updateDate;
    @SerializedName("lastSync")
    private DateJson lastSync;
    @SerializedName("token")
    private String token;
    @SerializedName("serial")
    private String serial;
    /** The BLE address of the car's module, which the key reaches the car under. */
    @SerializedName("address")
    private String address;
    /** The name that the car's module advertises, and its device id at the key backend. */
    @SerializedName("bluetoothName")
    private String bluetoothName;
    /**
     * This is read under the same JSON name, sharedDeviceId, that RtcSyncJsonRequest sends.
     */
    @SerializedName("sharedDeviceId")
    private String sharedDeviceId;

    public String getCode() {
        return code;
    }

    public String getVin() {
        return vin;
    }

    public String getStatus() {
        return status;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public String getMake() {
        return make;
    }

    public Long getOdometer() {
        return odometer;
    }

    public Boolean getActive() {
        return active;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public String getModel() {
        return model;
    }

    public String getRegion() {
        return region;
    }

    public String getLabel() {
        return label;
    }

    public DateJson getExpiryDate() {
        return expiryDate;
    }

    public DateJson getIssueDate() {
        return issueDate;
    }

    public DateJson getUpdateDate() {
        return updateDate;
    }

    public DateJson getLastSync() {
        return lastSync;
    }

    public String getToken() {
        return token;
    }

    public String getSerial() {
        return serial;
    }

    public String getAddress() {
        return address;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    /** A date as the key backend wraps it. */
    public static class DateJson {
        /**
         * This is the only key read from the wrapping object.
         */
        @SerializedName("value")
        private DateTime value;

        public DateTime getValue() {
            return value;
        }
    }

}
