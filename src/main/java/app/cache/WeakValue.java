/*
 * Holds a DeviceComponent through a weak reference and bases equality and hashing on the
 * referent's connection, so two references to different components on the same connection compare
 * equal.
 */
package app.cache;

import java.lang.ref.WeakReference;

import app.ble.connection.DeviceComponent;
import app.util.HexFormatter;

class WeakValue extends WeakReference<DeviceComponent> {

    WeakValue(DeviceComponent value) {
        super(value);
    }

    boolean matches(Object value) {
        DeviceComponent cached = get();
        // Compares the connections by identity (==), while equals calls equals on them; a cleared
        // reference never matches.
        return value instanceof DeviceComponent && cached != null && cached.getConnection() == ((DeviceComponent) value).getConnection();
    }

    public boolean isCleared() {
        return get() == null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WeakReference)) return false;
        WeakReference<?> that = (WeakReference<?>) o;
        DeviceComponent ref = get();
        Object other = that.get();
        return ref != null && other instanceof DeviceComponent && ref.getConnection().equals(((DeviceComponent) other).getConnection());
    }

    @Override
    public int hashCode() {
        return HexFormatter.isNull(get()) ? 0 : get().getConnection().hashCode();
    }

    public interface WeakValueFactory {
        WeakValue create(DeviceComponent value);
    }
}
