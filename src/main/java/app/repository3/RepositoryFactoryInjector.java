/*
 * Static setters that write RepositoryFactory's package-private fields, which is how instances
 * reach the factory's getters, since those throw while a field is null. The setters do not consult
 * the initialized flag or the init lock, so they work before or after init. Each one is a plain
 * assignment that replaces whatever the field held before.
 */
package app.repository3;

import androidx.annotation.NonNull;

import app.vkey.ClientDeviceService;

import com.solraria.kaas.core.repository.net.RestApi;

/**
 * Injector used to set the repository instances held by RepositoryFactory.
 */
public final class RepositoryFactoryInjector {
    /**
     * Calling this again on the same factory keeps only the last instance, and
     * getClientDeviceRepository returns exactly what was stored here.
     */
    public static void setClientDeviceRepository(@NonNull final RepositoryFactory repositoryFactory,
                                                 @NonNull final ClientDeviceService clientDeviceRepository) {
        repositoryFactory.clientDeviceRepository = clientDeviceRepository;
    }

    public static void setEcuMessageRepository(@NonNull final RepositoryFactory repositoryFactory,
                                               @NonNull final EcuMessageApi ecuMessageRepository) {
        repositoryFactory.ecuMessageRepository = ecuMessageRepository;
    }

    public static void setRtcSyncRepository(@NonNull final RepositoryFactory repositoryFactory,
                                            @NonNull final RtcSyncApi rtcSyncRepository) {
        repositoryFactory.rtcSyncRepository = rtcSyncRepository;
    }

    public static void setVirtualKeyRepository(@NonNull final RepositoryFactory repositoryFactory,
                                               @NonNull final VirtualKeyApi virtualKeyRepository) {
        repositoryFactory.virtualKeyRepository = virtualKeyRepository;
    }

    /**
     * Fills the field that getRestApi reads; until this runs, getRestApi throws.
     */
    public static void setRestApi(@NonNull final RepositoryFactory repositoryFactory,
                                               @NonNull final RestApi restApi) {
        repositoryFactory.restApi = restApi;
    }

    public static void setEcuCommandRepository(@NonNull final RepositoryFactory repositoryFactory,
                                               @NonNull final EcuCommandApi ecuCommandRepository) {
        repositoryFactory.ecuCommandRepository = ecuCommandRepository;
    }
}
