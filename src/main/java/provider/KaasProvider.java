/*
 * Hands the key SDK's pieces to a RepositoryFactory and to the ECU sync scheduler, using only the
 * three fields set at construction. Because neither register nor inject changes those fields, the
 * two can be called in either order, and calling register again builds a new set of repositories
 * over the same REST client and database. KaasProviderFactory passes the application context to
 * the database, the REST client and this constructor, so inject binds the scheduler to the context
 * the rest of the SDK was built with.
 */
package provider;

import android.content.Context;

import app.cache2.RoomCardCache;
import app.cache2.RoomKeyCache;
import app.cache2.RoomProfileCache;
import app.model.convert.ItemConverter;
import app.repository3.RepositoryFactory;
import app.repository3.RepositoryFactoryInjector;
import app.sync.CommandRepositoryFactory;
import app.sync.CommandServiceFactory;
import app.sync.RtcSyncServiceFactory;
import app.sync.SharedDeviceIdProvider;
import app.sync.SyncServiceFactory;
import app.vkey.ClientDeviceService;
import app.vkey.EcuMessageRepository;
import app.vkey.KeyStoreService;
import app.vkey.RtcSyncService;
import app.vkey.VirtualKeyService;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.sync.ContextBinder;
import com.solraria.kaas.core.repository.data.sync.EcuSyncScheduler;
import com.solraria.kaas.core.repository.net.RestApi;

import mapping.BookmarkMapper;
import mapping.ModelMapper;
import mapping.PlainParcelable;

/**
 * The key SDK's container, made by KaasProviderFactory when RepositoryFactory starts: it hands the SDK's
 * repositories over one REST client and one local store to RepositoryFactory, and the application's context to the
 * ECU sync scheduler.
 */
public final class KaasProvider {

    /**
     * Every repository that register builds shares these, so all of them use the one REST client
     * and the one database.
     */
    private final Context context;
    private final RestApi restApi;
    private final RepositoryDatabase database;

    /**
     * Package-private, so only code in this package, such as KaasProviderFactory, can make one.
     */
    KaasProvider(Context context, RestApi restApi, RepositoryDatabase database) {
        this.context = context;
        this.restApi = restApi;
        this.database = database;
    }

    /**
     * Makes six injector calls: the REST client itself, then five repositories, each built from
     * new caches and mappers.
     */
    public void register(RepositoryFactory factory) {
        RepositoryFactoryInjector.setRestApi(factory, restApi);
        // Each Room cache below wraps the same database instance, so the key, profile and card
        // caches live in one store.
        RepositoryFactoryInjector.setVirtualKeyRepository(factory, new VirtualKeyService(
                new CommandServiceFactory(new RoomKeyCache(database), restApi), new ModelMapper(), new PlainParcelable()));
        RepositoryFactoryInjector.setEcuMessageRepository(factory, new EcuMessageRepository(
                new CommandRepositoryFactory(new RoomProfileCache(database), restApi), new BookmarkMapper()));
        RepositoryFactoryInjector.setEcuCommandRepository(factory, new KeyStoreService(
                new SyncServiceFactory(restApi, new RoomCardCache(database), new ItemConverter())));
        RepositoryFactoryInjector.setClientDeviceRepository(factory, new ClientDeviceService(new SharedDeviceIdProvider(restApi)));
        RepositoryFactoryInjector.setRtcSyncRepository(factory, new RtcSyncService(new RtcSyncServiceFactory(restApi)));
    }

    /**
     * Uses the context captured at construction, not one passed in, so every scheduler gets the
     * same context.
     */
    public void inject(EcuSyncScheduler scheduler) {
        ContextBinder.bindContext(scheduler, context);
    }
}
