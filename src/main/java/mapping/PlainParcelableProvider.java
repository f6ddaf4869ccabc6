/*
 * Singleton provider created on the first getInstance call through the holder class. Its get
 * returns a new PlainParcelable on every call.
 */
package mapping;

import ep.a_2;

public final class PlainParcelableProvider implements a_2 {

    static final class PlainParcelableProviderHolder {
        private static final PlainParcelableProvider instance = new PlainParcelableProvider();
    }

    public static PlainParcelableProvider getInstance() {
        return PlainParcelableProviderHolder.instance;
    }

    @Override
    public final Object get() {
        return new PlainParcelable();
    }
}
