package dtc;

import org.joda.time.DateTime;

/**
 * One record that the car holds under a code: a trouble code's status and severity, or a data item's value and
 * unit, with the time it was taken and the car's error code for the reading (0 when the reading is good).
 */
public class DtcInfo {

    private String code;
    private Integer status;
    private DateTime timestamp;
    private DtcSeverity severity;
    private Object value;
    private String unit;
    private Integer errorCode = 0;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public DtcSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(DtcSeverity severity) {
        this.severity = severity;
    }

    public Object getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "DtcInfo{code=" + code + ", status=" + status + ", severity=" + severity + ", timestamp=" + timestamp + '}';
    }
}
