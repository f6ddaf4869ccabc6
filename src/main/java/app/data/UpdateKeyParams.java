package app.data;

import org.joda.time.DateTime;

/**
 * A key's change: the key (keyId, else deviceKeyId), its nickname, validity, permissions, signature and user.
 */
public final class UpdateKeyParams {

    private final String keyId;
    private final String deviceKeyId;
    private final String nickname;
    private final DateTime startDate;
    private final DateTime endDate;
    private final Integer permissions;
    private final String signature;
    private final String userId;

    public UpdateKeyParams(String keyId, String deviceKeyId, String nickname, DateTime startDate, DateTime endDate, Integer permissions, String signature, String userId) {
        this.keyId = keyId;
        this.deviceKeyId = deviceKeyId;
        this.nickname = nickname;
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

    public String getNickname() {
        return nickname;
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
        return "UpdateKeyParams{" +
                "keyId=" + keyId +
                ", deviceKeyId=" + deviceKeyId +
                ", nickname=" + nickname +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", permissions=" + permissions +
                ", signature=" + signature +
                ", userId=" + userId +
                '}';
    }
}
