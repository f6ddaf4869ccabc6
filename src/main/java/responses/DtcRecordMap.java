package responses;

import android.util.SparseArray;

import java.util.List;

/**
 * The car's answer to a VDS read: the records it holds, by code id.
 */
public class DtcRecordMap {

    private final SparseArray<List<DtcRecord>> records;

    public DtcRecordMap(SparseArray<List<DtcRecord>> records) {
        this.records = records;
    }

    public SparseArray<List<DtcRecord>> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return records.toString();
    }
}
