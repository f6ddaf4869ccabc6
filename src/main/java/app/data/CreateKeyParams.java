package app.data;

import org.joda.time.DateTime;

/**
 * What a new key is made from: the holder's key (keyId or deviceKeyId) that it shares, its validity, permissions, signature and the user it is for.
 */
public final class CreateKeyParams {

    private final String keyId;
    private final String deviceKeyId;
    private final DateTime startDate;
    private final DateTime endDate;
    private final Integer permissions;
    private final String signature;
    private final String userId;

    public CreateKeyParams(String keyId, String deviceKeyId, DateTime startDate, DateTime endDate, Integer permissions, String signature, String userId) {
        this.keyId = keyId;
        this.deviceKeyId = deviceKeyId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.permissions = permissions;
        this.signature = signature;
        this.userId = userId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getDeviceKeyId() {
        return deviceKeyId;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public Integer getPermissions() {
        return permissions;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "CreateKeyParams{" +
                "keyId=" + keyId +
                ", deviceKeyId=" + deviceKeyId +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", permissions=" + permissions +
                ", signature=" + signature +
                ", userId=" + userId +
                '}';
    }
}
