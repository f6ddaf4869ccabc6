package requests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A VDS read request: its request type and the ids of the codes it asks the car for.
 */
public class DtcCodeSet {

    private final int type;
    private final List<Long> ids = new ArrayList<>();

    public DtcCodeSet(int type) {
        this.type = type;
    }

    public DtcCodeSet(int type, Collection<Long> ids) {
        this.type = type;
        this.ids.addAll(ids);
    }

    public void add(Long id) {
        ids.add(id);
    }

    public int getType() {
        return type;
    }

    public List<Long> getIds() {
        return ids;
    }
}
