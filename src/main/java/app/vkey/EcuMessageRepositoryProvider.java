/*
 * Builds a new EcuMessageRepository on every get call. Both collaborators are fetched from their
 * upstream providers at that moment, the CommandRepositoryFactory first and the BookmarkMapper
 * second. Nothing is cached here, and instances of this provider come only from create.
 */
package app.vkey;

import app.sync.CommandRepositoryFactory;

import mapping.BookmarkMapper;

import ep.a_2;

public final class EcuMessageRepositoryProvider implements a_2 {
    private final a_2<CommandRepositoryFactory> userProvider;
    private final a_2<BookmarkMapper> deviceProvider;

    private EcuMessageRepositoryProvider(a_2<CommandRepositoryFactory> userProvider, a_2<BookmarkMapper> deviceProvider) {
        this.userProvider = userProvider;
        this.deviceProvider = deviceProvider;
    }

    public static EcuMessageRepositoryProvider create(a_2<CommandRepositoryFactory> userProvider, a_2<BookmarkMapper> deviceProvider) {
        return new EcuMessageRepositoryProvider(userProvider, deviceProvider);
    }

    @Override
    public final Object get() {
        CommandRepositoryFactory userProvider = this.userProvider.get();
        BookmarkMapper deviceProvider = this.deviceProvider.get();
        return new EcuMessageRepository(userProvider, deviceProvider);
    }
}
