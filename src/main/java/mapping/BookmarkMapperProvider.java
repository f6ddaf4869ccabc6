/*
 * Singleton created lazily through the holder class, which loads on the first getInstance call.
 * Its get builds a new BookmarkMapper on every call.
 */
package mapping;

import ep.a_2;

public final class BookmarkMapperProvider implements a_2 {

    static final class BookmarkMapperProviderHolder {
        private static final BookmarkMapperProvider instance = new BookmarkMapperProvider();
    }

    public static BookmarkMapperProvider getInstance() {
        return BookmarkMapperProviderHolder.instance;
    }

    @Override
    public final Object get() {
        return new BookmarkMapper();
    }
}
