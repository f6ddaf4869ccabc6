/*
 * Lazily created singleton whose get hands out a new, empty WeakValueMap on every call, so callers
 * never share a map.
 */
package app.cache;

import ep.a_2;

public final class WeakValueMapFactory implements a_2 {

    private static final class InstanceHolder {
        private static final WeakValueMapFactory INSTANCE = new WeakValueMapFactory();
    }

    public static WeakValueMapFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static WeakValueMap create() {
        return new WeakValueMap();
    }

    @Override
    public WeakValueMap get() {
        return create();
    }
}
