package di2;

import android.content.Context;

import app.ble.ConnectionManager;
import app.ble.connection.DeviceComponent;
import app.ble.connection.DeviceConnectionCacheFactory;
import app.ble.connection.ScannedDeviceComponent;
import app.cache.WeakValueMapFactory;
import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryImpl;
import app.diagnostics.StubDiagnosticsRepository;
import app.execution.Scheduler;
import app.context.OperationContext;
import app.repository3.CertificatePinner;
import app.repository3.ClientDeviceApi;
import app.repository3.EcuCommandApi;
import app.repository3.EcuMessageApi;
import app.repository3.RepositoryFactory;
import app.repository3.RepositoryFactory.RepositoryFactoryBuilder;
import app.repository3.RtcSyncApi;
import app.repository3.VirtualKeyApi;
import app.security.SecurityController;
import app.security.SecurityManager;
import app.security.SecurityManager.SecurityConfig;

import com.polidea.rxandroidble2.RxBleClient;
import com.solraria.kaas.core.repository.net.RestApi;

import push.PushTokenProvider;

import session.SessionSettings;

import w9.Kaas;

/**
 * What the SDK's component is built from: the SDK's configuration as the app hands it to {@code Kaas.init}. Each
 * provider of the component asks one method here; the component keeps what they give, one per component.
 */
public final class ProvidersModule {

    private final Kaas.Config config;

    public ProvidersModule(Kaas.Config config) {
        this.config = config;
    }

    Context provideContext() {
        return config.getApplication();
    }

    boolean isDebugMode() {
        return config.getDebugMode();
    }

    OperationContext provideOperationContext(SessionSettings settings) {
        return new OperationContext(settings.getWorkScheduler());
    }

    Scheduler provideScheduler(Scheduler scheduler) {
        return scheduler;
    }

    /** Push is not configured for the SDK: the session request token goes without a push token. */
    PushTokenProvider providePushTokenProvider() {
        return new PushTokenProvider() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public do_.w_2<String> getToken() {
                return do_.w_2.v(new IllegalStateException("No push provider is configured for the SDK"));
            }
        };
    }

    SecurityConfig provideSecurityConfig() {
        return new SecurityConfig(config.getApplication());
    }

    SecurityController provideSecurityController(SecurityConfig securityConfig) {
        return SecurityManager.INSTANCE.getSecurityController(securityConfig);
    }

    /** The key backend's pins: none are configured. */
    CertificatePinner provideCertificatePinner() {
        return new CertificatePinner.Builder().build();
    }

    RepositoryFactoryBuilder provideRepositoryFactoryBuilder(CertificatePinner pinner) {
        return new RepositoryFactoryBuilder(config.getApplication()).setCertificatePinner(pinner);
    }

    /** The SDK's repositories start here, and with them its ECU command sync. */
    RepositoryFactory provideRepositoryFactory(RepositoryFactoryBuilder builder) {
        RepositoryFactory.INSTANCE.init(builder);
        return RepositoryFactory.INSTANCE;
    }

    RestApi provideRestApi(RepositoryFactory factory) {
        return factory.getRestApi();
    }

    VirtualKeyApi provideVirtualKeyApi(RepositoryFactory factory) {
        return factory.getVirtualKeyRepository();
    }

    EcuMessageApi provideEcuMessageApi(RepositoryFactory factory) {
        return factory.getEcuMessageRepository();
    }

    EcuCommandApi provideEcuCommandApi(RepositoryFactory factory) {
        return factory.getEcuCommandRepository();
    }

    RtcSyncApi provideRtcSyncApi(RepositoryFactory factory) {
        return factory.getRtcSyncRepository();
    }

    ClientDeviceApi provideClientDeviceApi(RepositoryFactory factory) {
        return factory.getClientDeviceRepository();
    }

    /**
     * The SDK's device manager over the phone's BLE client (or the radio that the configuration names), with its
     * cache of the devices seen.
     */
    public ConnectionManager provideDeviceManager() {
        RxBleClient client = config.getRadio() != null ? config.getRadio() : RxBleClient.create(config.getApplication());
        return new ConnectionManager(client, DeviceConnectionCacheFactory.newInstance(WeakValueMapFactory.create(),
                (ep.a_2<DeviceComponent.Builder>) () -> new ScannedDeviceComponent.Builder(client, session.GattConnectionComponent.Builder::new)));
    }

    DiagnosticsRepository provideDiagnosticsRepository(DiagnosticsRepositoryImpl repository) {
        return repository;
    }

    DiagnosticsRepository provideStubDiagnosticsRepository(StubDiagnosticsRepository repository) {
        return repository;
    }
}
