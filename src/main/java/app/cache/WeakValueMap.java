/*
 * Maps string keys to DeviceComponent values, holding each value through a WeakValue so the map
 * never keeps a component alive by itself. Writes and size queries sweep out slots whose referent
 * has been collected, while reads and views only skip such slots. The factory that builds each
 * WeakValue is fixed at construction, and the public constructor uses the plain WeakValue
 * constructor.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.ble.connection.DeviceComponent;
import app.util.HexFormatter;

/**
 * <p>NOTE: since this map contains weak value elements instances of
 * this map may unexpectedly change contents after usage depending
 * on the garbage collection. Therefore use carefully.</p>
 */
public class WeakValueMap implements Map<String, DeviceComponent> {

    /**
     * Backing store; a key may still map to a cleared WeakValue until the next purgeCleared.
     */
    private final HashMap<String, WeakValue> entries;
    private final WeakValue.WeakValueFactory entryFactory;

    public WeakValueMap() {
        this(WeakValue::new);
    }

    WeakValueMap(WeakValue.WeakValueFactory factory) {
        entries = new HashMap<>();
        entryFactory = factory;
    }

    /**
     * Removes each slot whose referent has been collected. It scans every key, and put, remove,
     * size and isEmpty call it (putAll does so through put).
     */
    private void purgeCleared() {
        Iterator<Entry<String, WeakValue>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, WeakValue> entry = iterator.next();
            if (entry.getValue().isCleared()) {
                iterator.remove();
            }
        }
    }

    @Override
    public DeviceComponent get(Object key) {
        WeakValue entry = entries.get(key);
        // Returns null both for an absent key and for a key whose component was collected.
        return HexFormatter.isNull(entry) ? null : entry.get();
    }

    @Override
    public DeviceComponent put(String key, DeviceComponent value) {
        WeakValue previous = entries.put(key, entryFactory.create(value));
        // Example: if key "a" held component c0 and c0 is still alive, putting c1 returns c0; if
        // c0 was already collected, put returns null.
        DeviceComponent previousValue = HexFormatter.isNull(previous) ? null : previous.get();
        purgeCleared();
        return previousValue;
    }

    @Override
    public void clear() {
        entries.clear();
    }


    @Override
    public boolean containsKey(Object key) {
        // A key whose component was collected counts as absent even before it is purged.
        return entries.containsKey(key) && get(key) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        for (WeakValue entry : entries.values()) {
            if (entry.matches(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DeviceComponent remove(Object key) {
        WeakValue entry = entries.remove(key);
        purgeCleared();
        return HexFormatter.isNull(entry) ? null : entry.get();
    }

    /**
     * Returns a new set on each call.
     *
     * @return a new set holding all unreleased entries of this map
     */
    @Override
    public Set<Entry<String, DeviceComponent>> entrySet() {
        HashSet<Entry<String, DeviceComponent>> entries = new HashSet<>();
        Iterator<Entry<String, WeakValue>> iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, WeakValue> e = iterator.next();
            WeakValue weakReference = e.getValue();
            if (!weakReference.isCleared()) {
                // Each entry wraps a new WeakValue built by the factory, not the stored one.
                entries.add(new CacheEntry(e.getKey(), entryFactory.create(weakReference.get())));
            }
        }
        return entries;
    }

    @Override
    public boolean isEmpty() {
        purgeCleared();
        return entries.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return entries.keySet();
    }

    @Override
    public void putAll(Map<? extends String, ? extends DeviceComponent> m) {
        for (Entry<? extends String, ? extends DeviceComponent> e : m.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public int size() {
        purgeCleared();
        return entries.size();
    }

    @Override
    public Collection<DeviceComponent> values() {
        ArrayList<DeviceComponent> list = new ArrayList<>();
        for (WeakValue entry : this.entries.values()) {
            if (!entry.isCleared()) {
                list.add(entry.get());
            }
        }
        return list;
    }


}
