/*
 * Builds the application's object graph from one ProvidersModule. The private constructor is
 * reached only through Builder.build, and it runs initialize, which stores one provider per
 * dependency; each provider is built by a factory from the module and from providers assigned
 * before it, then passed to vn.a_2.a. The AppComponent getters each read a single provider. inject
 * pulls from many providers to construct every session, key and vehicle operation, and hands each
 * one to the target through TargetInjector. The private create helpers build operations that
 * several injections also embed as collaborators.
 */
package app.di3;

import app.keys.CloseSession;
import app.keys.ConnectionStateOperation;
import app.keys.CreateSessionRequest;
import app.keys.CreateVirtualKey;
import app.keys.DisconnectVehicleOperation;
import app.keys.GetSelectedVirtualKey;
import app.keys.GetSessionTokenRequest;
import app.keys.GetVirtualKeys;
import app.keys.OpenSession;
import app.keys.RevokeVirtualKeyOperation;
import app.keys.SelectVirtualKey;
import app.keys.UpdateClientDeviceOperation;
import app.keys.UpdateVirtualKey;
import app.keys.BluetoothStateOperation;
import app.keys.VirtualKeyFactory;
import app.keys.ConnectVehicleFactory2;
import app.keys.DeviceSessionFactory;
import app.keys.FieldInjector;
import app.keys.OperationFactory;
import app.keys.SendCommand;
import app.keys.SimpleTaskFactory;
import app.keys.TaskFactory;
import app.keys.VehicleDataFactory;
import app.keys.VehicleTaskFactory;

import app.keys2.SelectedVirtualKeyProvider;

import android.content.Context;

import com.solraria.kaas.core.repository.net.RestApi;

import di2.ApiClientFactory;
import di2.AppConfigFactory;
import di2.AppContextFactory;
import di2.BindingFactory;
import di2.CertificatePinnerFactory;
import di2.ClientBuilderFactory;
import di2.ClientDeviceRepositoryFactory;
import di2.ConverterFactory;
import di2.DebugFlagFactory;
import di2.EcuCommandRepositoryFactory;
import di2.EcuMessageRepositoryFactory;
import di2.PassThroughFactory;
import di2.ProvidersModule;
import di2.ResponseTypeFactory;
import di2.RestApiFactory;
import di2.RtcSyncRepositoryFactory;
import di2.SecurityClientFactory;
import di2.SecurityControllerFactory;
import modules.StorageFactory;
import di2.VirtualKeyRepositoryFactory;

import kaas.EcuCommandSender;
import kaas.EcuMessageSync;

import app.repository3.CertificatePinner;
import app.repository3.ClientDeviceApi;
import app.repository3.EcuCommandApi;
import app.repository3.EcuMessageApi;
import app.repository3.RepositoryFactory;
import app.repository3.RepositoryFactory.RepositoryFactoryBuilder;
import app.repository3.RtcSyncApi;
import app.repository3.VirtualKeyApi;

import app.prefs.KaasPrefs;
import app.prefs.KaasPrefsFactory;
import app.prefs.SecurePrefs;
import app.prefs.SecurePrefsFactoryProvider;
import app.prefs.SessionFlags;

import app.security.SecurityController;
import app.security.SecurityManager.SecurityConfig;

import app.timesync.TimeSynchronizer;

import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryFactory;
import app.diagnostics.StubDiagnosticsRepositoryFactory;

import injection.InjectionTarget;
import app.execution.Scheduler;
import injection.TargetInjector;

import app.ble.ConnectionManager;

import session.ListenerModule;
import app.context.OperationContext;
import session.SessionModule;
import session.SessionSettings;

import push.PushTokenProvider;

import data.DataModule;
import app.converter.ResponseConverter;

/**
 * Provider fields are not final because initialize assigns them after construction begins, not at
 * declaration.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept after initialize because isEnabled passes this module straight to DebugFlagFactory on
   * every call instead of going through a stored provider.
   */
  private final ProvidersModule providersModule;

  /**
   * The Context comes from here for both preference providers, the TimeSynchronizer and each
   * SessionFlags created in inject.
   */
  private ep.a_2<Context> contextProvider;

  private ep.a_2<KaasPrefs> kaasPrefsProvider;

  private ep.a_2<SecurePrefs> securePrefsProvider;

  private ep.a_2<SessionSettings> sessionSettingsProvider;

  private ep.a_2<OperationContext> sessionContextProvider;

  /**
   * Read only by initialize, as the input of responseListenerBuilderProvider; the operations
   * receive the response listener builder, never this one.
   */
  private ep.a_2<Scheduler> listenerBuilderProvider;

  private ep.a_2<Scheduler> responseListenerBuilderProvider;

  /**
   * Supplies the PushTokenProvider that createTokenRequest alone passes on to the session token
   * request.
   */
  private ep.a_2<PushTokenProvider> modelProvider;

  private ep.a_2<SecurityConfig> securityConfigProvider;

  private ep.a_2<SecurityController> securityControllerProvider;

  private ep.a_2<CertificatePinner> certificatePinnerProvider;

  private ep.a_2<RepositoryFactoryBuilder> repositoryFactoryBuilderProvider;

  /**
   * Pinner, builder and repository factory form a chain in initialize, and every REST-backed API
   * provider below, from RestApi to ClientDeviceApi, is built from this factory provider.
   */
  private ep.a_2<RepositoryFactory> repositoryFactoryProvider;

  private ep.a_2<RestApi> restApiProvider;

  private ep.a_2<VirtualKeyApi> virtualKeyApiProvider;

  private ep.a_2<EcuMessageApi> ecuMessageApiProvider;

  private ep.a_2<EcuCommandApi> ecuCommandApiProvider;

  private ep.a_2<ConnectionManager> storageProvider;

  private ep.a_2<RtcSyncApi> rtcSyncApiProvider;

  private ep.a_2<ResponseConverter> dataRepositoryProvider;

  /**
   * The real and stub diagnostics repositories share one type, so the vehicle operations in inject
   * receive both and tell them apart only by argument position.
   */
  private ep.a_2<DiagnosticsRepository> diagnosticsRepositoryProvider;

  private ep.a_2<DiagnosticsRepository> stubDiagnosticsRepositoryProvider;

  private ep.a_2<ClientDeviceApi> clientDeviceApiProvider;

  /**
   * The only entry point, since both the component constructor and the Builder constructor are
   * private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final boolean isEnabled() {
    return DebugFlagFactory.create(providersModule);
  }

  /**
   * Each getter returns what its provider yields at call time; all providers exist once the
   * constructor returns, because initialize runs inside it.
   */
  @Override
  public final RestApi getRestApi() {
    return restApiProvider.get();
  }

  @Override
  public final ConnectionManager getStorage() {
    return storageProvider.get();
  }

  @Override
  public final VirtualKeyApi getVirtualKeyApi() {
    return virtualKeyApiProvider.get();
  }

  /**
   * Sets every member of the target in one pass, each operation being built just before its own
   * TargetInjector call, so an exception while building one leaves the earlier members already
   * set.
   */
  @Override
  public final void inject(InjectionTarget target) {
    TargetInjector.injectPrefs(target, kaasPrefsProvider.get());
    TargetInjector.injectSecurePrefs(target, securePrefsProvider.get());
    // createTokenRequest is called again further down for CreateSessionRequest, so the target and
    // that request each get a token request from a separate call.
    TargetInjector.injectTokenRequest(target, createTokenRequest());
    // OpenSession is assembled from locals rather than inline calls, and it is the only operation
    // here that receives the RestApi.
    OperationContext sessionContext = sessionContextProvider.get();
    Scheduler listenerBuilder = responseListenerBuilderProvider.get();
    // The security controller and the context are resolved here although OpenSession takes neither.
    securityControllerProvider.get();
    KaasPrefs kaasPrefs = kaasPrefsProvider.get();
    SecurePrefs securePrefs = securePrefsProvider.get();
    RestApi restApi = restApiProvider.get();
    contextProvider.get();
    TargetInjector.injectOpenSession(target, new OpenSession(sessionContext, listenerBuilder, kaasPrefs, securePrefs, restApi));
    TargetInjector.injectCloseSession(target, createCloseSession());
    // The vehicle connection gets the widest set of collaborators: a TimeSynchronizer fed by the
    // RTC sync API, the message and command ECU APIs wrapped in EcuMessageSync and
    // EcuCommandSender, SessionFlags on the Context, and the security controller; this is the only
    // place rtcSyncApiProvider is read.
    TargetInjector.injectConnectVehicle(target, app.keys.ConnectVehicleFactory.create(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), storageProvider.get(), virtualKeyApiProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), new TimeSynchronizer(contextProvider.get(), rtcSyncApiProvider.get(), kaasPrefsProvider.get()), securityControllerProvider.get(), new EcuMessageSync(ecuMessageApiProvider.get()), new EcuCommandSender(ecuCommandApiProvider.get()), new SessionFlags(contextProvider.get())));
    // Each operation that needs the selected key gets its own SelectedVirtualKeyProvider, built
    // with new from the same prefs and virtual key API, so no instance is shared between
    // operations.
    TargetInjector.injectDeviceSession(target, DeviceSessionFactory.newInstance(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), storageProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get())));
    TargetInjector.injectConnectionState(target, new app.keys.ConnectionStateRequest(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), storageProvider.get()));
    TargetInjector.injectConnectionStateOperation(target, new ConnectionStateOperation(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), storageProvider.get()));
    // GetVirtualKeys gets its own CloseSession from createCloseSession, which embeds a disconnect
    // operation, and it is the only key operation that also receives the ECU message API.
    TargetInjector.injectGetVirtualKeys(target, new GetVirtualKeys(sessionContextProvider.get(), responseListenerBuilderProvider.get(), securityControllerProvider.get(), kaasPrefsProvider.get(), dataRepositoryProvider.get(), virtualKeyApiProvider.get(), ecuMessageApiProvider.get(), createCloseSession(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), storageProvider.get()));
    TargetInjector.injectGetSelectedVirtualKey(target, new GetSelectedVirtualKey(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), dataRepositoryProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get())));
    // SelectVirtualKey takes a disconnect operation directly instead of a CloseSession.
    TargetInjector.injectSelectVirtualKey(target, new SelectVirtualKey(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), dataRepositoryProvider.get(), virtualKeyApiProvider.get(), createDisconnectVehicle()));
    TargetInjector.injectSendCommand(target, new SendCommand(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), securityControllerProvider.get(), storageProvider.get()));
    TargetInjector.injectCreateVirtualKey(target, new CreateVirtualKey(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), dataRepositoryProvider.get(), virtualKeyApiProvider.get(), createCloseSession()));
    // Among the key operations, revoke is the one given SessionFlags and no ResponseConverter.
    TargetInjector.injectRevokeVirtualKey(target, new RevokeVirtualKeyOperation(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), virtualKeyApiProvider.get(), createCloseSession(), new SessionFlags(contextProvider.get())));
    TargetInjector.injectUpdateVirtualKey(target, new UpdateVirtualKey(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), dataRepositoryProvider.get(), virtualKeyApiProvider.get(), createCloseSession()));
    // These four vehicle operations end with the real and then the stub diagnostics repository;
    // this first one is built without the prefs that the other three receive.
    TargetInjector.injectVehicleTask(target, VehicleTaskFactory.create(sessionContextProvider.get(), responseListenerBuilderProvider.get(), storageProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), diagnosticsRepositoryProvider.get(), stubDiagnosticsRepositoryProvider.get()));
    TargetInjector.injectConnectVehicle2(target, ConnectVehicleFactory2.newInstance(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), storageProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), diagnosticsRepositoryProvider.get(), stubDiagnosticsRepositoryProvider.get()));
    TargetInjector.injectVehicleData(target, VehicleDataFactory.newInstance(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), storageProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), diagnosticsRepositoryProvider.get(), stubDiagnosticsRepositoryProvider.get()));
    TargetInjector.injectTask(target, TaskFactory.create(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), storageProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()), diagnosticsRepositoryProvider.get(), stubDiagnosticsRepositoryProvider.get()));
    // Gets its own CloseSession and token request, built by separate calls from the ones injected
    // into the target earlier.
    TargetInjector.injectCreateSessionRequest(target, new CreateSessionRequest(sessionContextProvider.get(), responseListenerBuilderProvider.get(), createCloseSession(), createTokenRequest()));
    TargetInjector.injectBluetoothState(target, new BluetoothStateOperation(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), storageProvider.get()));
    // createDisconnectVehicle is called anew for this injection, just as it is for each
    // CloseSession and for SelectVirtualKey.
    TargetInjector.injectDisconnectVehicle(target, createDisconnectVehicle());
    // The client device update starts with only the session context and listener builder;
    // FieldInjector attaches its client device API before the target receives it, so the target
    // never holds it without that API.
    UpdateClientDeviceOperation updateClient = SimpleTaskFactory.create(sessionContextProvider.get(), responseListenerBuilderProvider.get());
    FieldInjector.injectChannel(updateClient, clientDeviceApiProvider.get());
    TargetInjector.injectUpdateClientDevice(target, updateClient);
  }

  /**
   * The module is stored before initialize runs, so isEnabled and the factories work from the same
   * instance.
   */
  private DaggerAppComponent(ProvidersModule providersModule) {
    this.providersModule = providersModule;
    initialize(providersModule);
  }

  /**
   * Combines the push token provider with the security controller, alongside the shared session
   * context and listener builder.
   */
  private GetSessionTokenRequest createTokenRequest() {
    return OperationFactory.create(sessionContextProvider.get(), responseListenerBuilderProvider.get(), modelProvider.get(), securityControllerProvider.get());
  }

  /**
   * Constructs a new CloseSession on every call, wiring in both ECU APIs, both preference stores,
   * the virtual key API and a disconnect operation from createDisconnectVehicle, so each caller
   * gets its own object.
   */
  private CloseSession createCloseSession() {
    return new CloseSession(sessionContextProvider.get(), responseListenerBuilderProvider.get(), securityControllerProvider.get(), virtualKeyApiProvider.get(), kaasPrefsProvider.get(), securePrefsProvider.get(), ecuMessageApiProvider.get(), ecuCommandApiProvider.get(), createDisconnectVehicle());
  }

  /**
   * Shared by CloseSession, SelectVirtualKey and the direct injection; it takes the connection
   * manager and a freshly constructed SelectedVirtualKeyProvider.
   */
  private DisconnectVehicleOperation createDisconnectVehicle() {
    return VirtualKeyFactory.newInstance(sessionContextProvider.get(), responseListenerBuilderProvider.get(), kaasPrefsProvider.get(), storageProvider.get(), new SelectedVirtualKeyProvider(kaasPrefsProvider.get(), virtualKeyApiProvider.get()));
  }

  /**
   * Assignment order is dependency order: most factories receive provider fields, which are read
   * when the line runs, so moving a line above a provider it takes would pass null. For example
   * kaasPrefsProvider must follow contextProvider, and the six API providers must follow
   * repositoryFactoryProvider.
   */
  private void initialize(final ProvidersModule providersModule) {
    this.contextProvider = vn.a_2.a(AppContextFactory.create(providersModule));
    this.kaasPrefsProvider = vn.a_2.a(KaasPrefsFactory.create(contextProvider));
    this.securePrefsProvider = vn.a_2.a(SecurePrefsFactoryProvider.create(contextProvider));
    // Settings and the listener builder come from static methods that take no ProvidersModule; the
    // module-backed factories on the following lines combine them with the module.
    this.sessionSettingsProvider = vn.a_2.a(SessionModule.provideSettings());
    this.sessionContextProvider = vn.a_2.a(BindingFactory.create(providersModule, sessionSettingsProvider));
    this.listenerBuilderProvider = vn.a_2.a(ListenerModule.provideListenerBuilder());
    this.responseListenerBuilderProvider = vn.a_2.a(ResponseTypeFactory.create(providersModule, listenerBuilderProvider));
    this.modelProvider = vn.a_2.a(AppConfigFactory.create(providersModule));
    this.securityConfigProvider = vn.a_2.a(SecurityClientFactory.create(providersModule));
    this.securityControllerProvider = vn.a_2.a(SecurityControllerFactory.create(providersModule, securityConfigProvider));
    this.certificatePinnerProvider = vn.a_2.a(CertificatePinnerFactory.create(providersModule));
    this.repositoryFactoryBuilderProvider = vn.a_2.a(ClientBuilderFactory.create(providersModule, certificatePinnerProvider));
    this.repositoryFactoryProvider = vn.a_2.a(ApiClientFactory.create(providersModule, repositoryFactoryBuilderProvider));
    this.restApiProvider = vn.a_2.a(RestApiFactory.create(providersModule, repositoryFactoryProvider));
    this.virtualKeyApiProvider = vn.a_2.a(VirtualKeyRepositoryFactory.create(providersModule, repositoryFactoryProvider));
    this.ecuMessageApiProvider = vn.a_2.a(EcuMessageRepositoryFactory.create(providersModule, repositoryFactoryProvider));
    this.ecuCommandApiProvider = vn.a_2.a(EcuCommandRepositoryFactory.create(providersModule, repositoryFactoryProvider));
    // The connection manager depends only on the module, not on the REST chain above it.
    this.storageProvider = vn.a_2.a(StorageFactory.create(providersModule));
    this.rtcSyncApiProvider = vn.a_2.a(RtcSyncRepositoryFactory.create(providersModule, repositoryFactoryProvider));
    // The ResponseConverter comes from a static DataModule method and does not use the module.
    this.dataRepositoryProvider = vn.a_2.a(DataModule.provideRepository());
    // Both diagnostics providers combine the module with a factory's getInstance result: the real
    // repository factory here, the stub one on the next line.
    this.diagnosticsRepositoryProvider = vn.a_2.a(ConverterFactory.create(providersModule, DiagnosticsRepositoryFactory.getInstance()));
    this.stubDiagnosticsRepositoryProvider = vn.a_2.a(PassThroughFactory.create(providersModule, StubDiagnosticsRepositoryFactory.getInstance()));
    this.clientDeviceApiProvider = vn.a_2.a(ClientDeviceRepositoryFactory.create(providersModule, repositoryFactoryProvider));
  }

  /**
   * Holds the module between the providersModule call and build; a single ProvidersModule is the
   * only input the component takes.
   */
  public static final class Builder {
    private ProvidersModule providersModule;

    private Builder() {
    }

    public final Builder providersModule(ProvidersModule providersModule) {
      // The argument passes through vn.b_2.b before being stored, and calling this again replaces
      // the earlier module.
      this.providersModule = vn.b_2.b(providersModule);
      return this;
    }

    public final AppComponent build() {
      // The stored module and its class go to vn.b_2.a before construction; if providersModule was
      // never called, the field is still null at that point.
      vn.b_2.a(providersModule, ProvidersModule.class);
      return new DaggerAppComponent(providersModule);
    }
  }
}
