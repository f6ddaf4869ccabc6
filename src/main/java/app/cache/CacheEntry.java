/*
 * Exposes one WeakValueMap slot as a read-only Map.Entry. The key is held strongly and the value
 * weakly, and getValue reads the referent each time it is called, so it returns null once the
 * component has been collected.
 */
package app.cache;

import java.util.Map;

import app.ble.connection.DeviceComponent;

public class CacheEntry implements Map.Entry<String, DeviceComponent> {

    private final String key;
    private final WeakValue entry;


    CacheEntry(String key, WeakValue entry) {
        this.key = key;
        this.entry = entry;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public DeviceComponent getValue() {
        return entry.get();
    }

    @Override
    public DeviceComponent setValue(DeviceComponent value) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheEntry)) return false;
        CacheEntry that = (CacheEntry) o;
        // Value equality is left to WeakValue, which compares the referents' connections rather
        // than the component objects.
        return key.equals(that.getKey()) && entry.equals(that.entry);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + entry.hashCode();
        return result;
    }
}
