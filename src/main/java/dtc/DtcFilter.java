package dtc;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the codes (trouble codes or data items) that one read asks the car for, in the order added.
 */
public class DtcFilter {

    private final List<Long> ids = new ArrayList<>();

    public void add(long id) {
        ids.add(id);
    }

    public List<Long> getIds() {
        return ids;
    }

    public List<Long> getCodes() {
        return ids;
    }

    @Override
    public String toString() {
        return "DtcFilter" + ids;
    }
}
