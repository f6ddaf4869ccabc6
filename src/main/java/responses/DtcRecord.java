package responses;

/**
 * One record in a VDS read answer: a trouble code, its status, when it was set (seconds since the epoch) and its
 * severity's name; the time and severity may be missing.
 */
public class DtcRecord {

    private final String code;
    private final Integer status;
    private final Long timestamp;
    private final String severity;

    public DtcRecord(String code, Integer status, Long timestamp, String severity) {
        this.code = code;
        this.status = status;
        this.timestamp = timestamp;
        this.severity = severity;
    }

    public String getCode() {
        return code;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getSeverity() {
        return severity;
    }

    @Override
    public String toString() {
        return code + "(" + status + ")";
    }
}
