/*
 * Singleton whose get builds a new ItemConverter on each call; the holder class creates the
 * instance on the first getInstance call.
 */
package app.model.convert;

public final class ItemProvider implements ep.a_2 {

    public static ItemProvider getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public Object get() {
        return new ItemConverter();
    }

    static final class InstanceHolder {
        private static final ItemProvider instance = new ItemProvider();
    }
}
