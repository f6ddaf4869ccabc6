package dtc;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records that one read gave, by code, in the order the car sent them.
 */
public class DtcMap {

    private final Map<DtcCode, List<DtcInfo>> values = new LinkedHashMap<>();

    public void put(DtcCode code, List<DtcInfo> records) {
        values.put(code, records);
    }

    public Map<DtcCode, List<DtcInfo>> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
