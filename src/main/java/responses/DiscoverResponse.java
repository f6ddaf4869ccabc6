package responses;

import java.util.List;

/**
 * The car's answer to a VDS discover request: the ids of the codes it serves.
 */
public class DiscoverResponse {

    private final List<Long> codeIds;

    public DiscoverResponse(List<Long> codeIds) {
        this.codeIds = codeIds;
    }

    public List<Long> getCodeIds() {
        return codeIds;
    }

    @Override
    public String toString() {
        return "DiscoverResponse" + codeIds;
    }
}
