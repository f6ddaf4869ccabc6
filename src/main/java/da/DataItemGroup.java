package da;

import dtc.DtcCode;

import java.util.Arrays;

/**
 * A group of data items that a vehicle data request asks the car for; each item is a code and the size of its
 * reading in bytes.
 */
public class DataItemGroup {

    public final DataItem[] dataItems;

    public DataItemGroup(DataItem... dataItems) {
        this.dataItems = dataItems;
    }

    public static final class DataItem {

        public final DtcCode key;
        public final int size;

        public DataItem(DtcCode key, int size) {
            this.key = key;
            this.size = size;
        }

        @Override
        public String toString() {
            return key + "(" + size + ")";
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(dataItems);
    }
}
