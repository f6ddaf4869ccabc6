/*
 * Enum singleton that holds the app's repository instances and REST client. init, called directly
 * with a Context or with a configured RepositoryFactoryBuilder, passes the builder's settings to
 * ProviderHolder, registers this factory with it and starts ECU message syncing, and it does this
 * only on the first call. The fields are filled through RepositoryFactoryInjector. Each getter
 * throws IllegalStateException while its field is still null, so init must run before any getter,
 * and a field that is never injected keeps its getter throwing.
 */
package app.repository3;

import android.content.Context;

import androidx.annotation.NonNull;

import app.vkey.ClientDeviceService;

import com.solraria.kaas.core.repository.data.sync.EcuSyncScheduler;
import com.solraria.kaas.core.repository.net.RestApi;

import core.ProviderHolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public enum RepositoryFactory {

    INSTANCE;

    EcuMessageApi ecuMessageRepository;
    EcuCommandApi ecuCommandRepository;
    VirtualKeyApi virtualKeyRepository;
    RtcSyncApi rtcSyncRepository;
    ClientDeviceService clientDeviceRepository;
    RestApi restApi;

    /**
     * Set by the first init call and never cleared, so setup runs at most once for the enum
     * instance.
     */
    AtomicBoolean initialized = new AtomicBoolean(false);

    public final void init(@NonNull final Context context) {
        init(new RepositoryFactoryBuilder(context));
    }

    public final void init(@NonNull final RepositoryFactoryBuilder builder) {

        synchronized (this) {
            // The lock plus getAndSet lets exactly one caller see false. The flag is set before
            // setup, so if ProviderHolder.init or the sync scheduling throws, later calls still
            // skip setup. A later call with a different builder has its settings ignored.
            if (!initialized.getAndSet(true)) {
                ProviderHolder.init(builder.context, builder.logLevel, builder.retries, builder.errors, builder.timeoutMillis, builder.certificatePinner);
                ProviderHolder.get().register(this);

                //initiate Ecu message syncing
                EcuSyncScheduler scheduler = new EcuSyncScheduler();
                scheduler.runImmediateSync();
                scheduler.schedulePeriodicSync();
            }
        }
    }

    @NonNull
    public final EcuMessageApi getEcuMessageRepository() {
        // Null means no instance has been injected yet, whether or not init has run.
        if (ecuMessageRepository == null) {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }

        return ecuMessageRepository;
    }

    @NonNull
    public final EcuCommandApi getEcuCommandRepository() {
        if (ecuCommandRepository == null) {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }

        return ecuCommandRepository;
    }

    @NonNull
    public final VirtualKeyApi getVirtualKeyRepository() {
        if (virtualKeyRepository == null) {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }

        return (VirtualKeyApi) virtualKeyRepository;
    }

    @NonNull
    public final RtcSyncApi getRtcSyncRepository() {
        if (rtcSyncRepository == null) {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }

        return rtcSyncRepository;
    }

    @NonNull
    public final ClientDeviceService getClientDeviceRepository() {
        if (clientDeviceRepository == null) {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }

        return clientDeviceRepository;
    }

    @NonNull
    public final RestApi getRestApi() {
        if (restApi == null) {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }

        return restApi;
    }

    /**
     * Builder for the Repository Provider
     */
    public static class RepositoryFactoryBuilder {
        private final Context context;
        private int retries = 0;
        /**
         * The default of 10000 ms, which is 10 seconds, lies inside the 0 to 60 second range that
         * setTimeout enforces.
         */
        private long timeoutMillis = 10000;
        private LogLevel logLevel = LogLevel.NONE;
        /**
         * No setter here changes retries or errors, so init always receives 0 retries and an empty
         * error array.
         */
        private Throwable[] errors;
        private CertificatePinner certificatePinner;

        public RepositoryFactoryBuilder(@NonNull final Context context) {
            this.context = vn.b_2.c(context, "Application cannot be null");
            // A pinner built with no pins, so its map stays empty unless setCertificatePinner
            // replaces it.
            this.certificatePinner = new CertificatePinner.Builder().build();
            errors = new Throwable[0];
        }

        @NonNull
        public RepositoryFactoryBuilder setCertificatePinner(@NonNull final CertificatePinner certificatePinner) {
            this.certificatePinner = vn.b_2.c(certificatePinner, "Certificate Pinner cannot be null");
            return this;
        }

        @NonNull
        public RepositoryFactoryBuilder setTimeout(int timeOut, @NonNull TimeUnit unit) {
            final TimeUnit timeUnit = vn.b_2.c(unit, "TimeUnit cannot be null");
            // The range check works in whole seconds. setTimeout(30, SECONDS) passes and stores
            // 30000 ms, while setTimeout(61, SECONDS) or any negative value throws. Because
            // toSeconds truncates, setTimeout(60500, MILLISECONDS) reads as 60 seconds and is
            // accepted as 60500 ms.
            if (timeUnit.toSeconds(timeOut) < 0 || timeUnit.toSeconds(timeOut) > 60)
                throw new IllegalArgumentException("The timeout value should be between 0 and 60 seconds");
            timeoutMillis = unit.toMillis(timeOut);
            return this;
        }

        @NonNull
        public RepositoryFactoryBuilder setLogLevel(@NonNull LogLevel logLevel) {
            this.logLevel = vn.b_2.c(logLevel, "Log level cannot be null");
            return this;
        }
    }
}
