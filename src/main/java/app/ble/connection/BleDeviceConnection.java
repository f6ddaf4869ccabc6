/*
 * Manages one Bluetooth device, looked up by MAC address, through two chains. The constructor
 * subscribes once to the device's raw state stream. It records each raw state in DeviceStateStore,
 * maps it with stateMapper and feeds the shared stateRelay, which observeConnectionState and
 * getConnectionState read. connect connects, requests the MTU, waits, detects the device type from
 * its GATT services, builds a ConnectionComponent, authenticates and stores the resulting
 * RequestContext for getConnection. disconnect signals disconnectSubject, and closeConnection, the
 * last callback of connect's chain, resets the authenticator and clears the stored context.
 */
package app.ble.connection;

import android.bluetooth.BluetoothGattService;

import com.solraria.kaas.ble.exception.UnknownBleDeviceType;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException;

import do_.p_2;
import do_.s_2;

import ho.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

import sl.c0_2;
import sl.f0_2;
import sl.g0_2;
import sl.h0_2;
import sl.i0_2;

import auth.Authenticator;

import error.ServerException;

import ble.ConnectionRequest;
import ble.DeviceStateStore;
import app.util.HexFormatter;
import ble.KeyMaterial;
import ble.RequestContext;

import session.ConnectionComponent;
import session.ConnectionModule;

public class BleDeviceConnection implements KeyMaterial {

   /**
    * Holds the authenticated RequestContext once connect's chain has passed authentication.
    * closeConnection sets it back to null, so getConnection returns null before any connect and
    * after closing.
    */
   private final AtomicReference<RequestContext> connectionReference = new AtomicReference<>();
   /**
    * Set with the raw connection as soon as connect obtains one, and cleared by onStateChanged on
    * DISCONNECTED, so handleConnectionError only reuses a connection the state stream has not
    * reported as gone.
    */
   private final AtomicReference<f0_2> rxConnectionReference = new AtomicReference<>();
   /**
    * Each disconnect call pushes a new Object here; connect's chain is handed this subject as its
    * end signal.
    */
   private final ap.b_2<Object> disconnectSubject = ap.b_2.E0();

   private final i0_2 connectionTimeout;
   /**
    * Shared relay: the constructor's chain feeds it, emitConnected pushes CONNECTED into it after
    * successful authentication, and observeConnectionState and getConnectionState read from it.
    */
   private final il.b_2<RequestContext.ConnectionState> stateRelay;
   private final ConnectionComponent.Builder connectionBuilder;
   private final g0_2 rxBleDevice;
   private final DeviceStateStore deviceStateStore;
   private final eo.c_2 subscription;

   BleDeviceConnection(
      c0_2 rxBleClient,
      DeviceStateStore stateStore,
      il.b_2<RequestContext.ConnectionState> stateRelay,
      ConnectionComponent.Builder connectionBuilder,
      i0_2 connectionTimeout,
      String macAddress
   ) {
      this.connectionTimeout = connectionTimeout;
      this.connectionBuilder = connectionBuilder;
      this.stateRelay = stateRelay;
      // The device is looked up once by MAC address and reused by both the state chain and every
      // connect call.
      this.rxBleDevice = rxBleClient.b(macAddress);
      this.deviceStateStore = stateStore;

      // publishState is applied before isNotConnected and stateMapper, so DeviceStateStore
      // receives every raw state, including CONNECTED, for which isNotConnected returns false.
      // onStateChanged is applied only after the relay step.
      this.subscription = this.rxBleDevice.b()
            .L(state -> this.publishState(state))
            .T(state -> this.isNotConnected(state))
            .J0(bp.a_2.e())
            .i0(this.stateMapper())
            .w0()
            .L(stateRelay)
            .M(subscription -> logSubscribed(subscription))
            .L(state -> this.onStateChanged(state))
            .E(() -> logCompleted())
            .J(error -> logError(error))
            .D(() -> logFinalized())
            .V0(do_.a_2.LATEST)
            .k0();
   }

   @Override
   public void disconnect() {
      this.disconnectSubject.e(new Object());
   }

   /**
    * Observes the connection state of this device.
    *
    * @return {@link do_.g_2} with {@link RequestContext.ConnectionState} values
    */
   @Override
   public do_.g_2<RequestContext.ConnectionState> observeConnectionState() {
      return this.stateRelay
            .B()
            .L(state -> logLastState(state))
            .D0(1)
            .V0(do_.a_2.LATEST)
            .E(subscription -> logStateSubscribed(subscription))
            .B(error -> logStateError(error))
            .D(state -> logStateChanged(state));
   }

   /**
    * Connects to the device, detects its type, creates the connection component and authenticates it.
    * The chain ends when a disconnect is requested.
    */
   @Override
   public do_.g_2<RequestContext> connect(ConnectionRequest connectionRequest) {
      // startTime is written by recordStartTime when the chain is subscribed and read by
      // logSpeedDuration, which logs the elapsed time through HexFormatter.formatDuration.
      final AtomicReference<DateTime> startTime = new AtomicReference<>();
      // The raw connection is stored in rxConnectionReference before connectionErrorHandler is
      // attached, so a later connect that fails as already connected can resume with it. The MTU
      // request and the 200 ms step come before type detection, and connectionReference is set
      // only after authentication.
      return this.rxBleDevice
         .d(false, connectionTimeout)
         .L(this.rxConnectionReference::set)
         .q0(this.connectionErrorHandler())
         .L(device -> logConnected(device))
         .W(this.requestMtuTransformer(connectionRequest))
         .W(delayAfterConnectTransformer())
         .L(device -> logHighSpeedEnabled(device))
         .W(this.createConnectionFlow(this.connectionBuilder))
         .L(context -> logComponentCreated(context))
         .M(subscription -> recordStartTime(startTime, subscription))
         .L(context -> logSpeedDuration(startTime, context))
         .V0(do_.a_2.LATEST)
         .L(authenticationTransformer(connectionRequest.getAuthenticator(), this.stateRelay))
         .D(context -> logAuthenticationSucceeded(context))
         .D(this.connectionReference::set)
         .s0(this.disconnectSubject)
         .q(hl.a_2.e())
         .x(() -> this.closeConnection(connectionRequest));
   }

   /**
    * Resets the request's authenticator and clears connectionReference, so getConnection returns
    * null until a later connect authenticates again.
    */
   private void closeConnection(ConnectionRequest connectionRequest) {
      Plop.d("Connection closed!");
      connectionRequest.getAuthenticator().reset();
      this.connectionReference.set(null);
   }

   @Override
   public RequestContext getConnection() {
      return this.connectionReference.get();
   }

   @Override
   public RequestContext.ConnectionState getConnectionState() {
      return this.stateRelay.j1();
   }

   private static g_2<f0_2, s_2<f0_2>> requestMtuTransformer(
      final ConnectionRequest request
   ) {
      return e -> BleDeviceConnection.requestMtu(request, e);
   }

   private static g_2<f0_2, s_2<f0_2>> delayAfterConnectTransformer() {
      return e -> BleDeviceConnection.delayAfterConnect(e);
   }

   /**
    * apply passes the result of device.b() to detectDeviceType, logs the detected type, and builds
    * the RequestContext for that type from the same raw connection.
    */
   private g_2<f0_2, s_2<RequestContext>> createConnectionFlow(
         final ConnectionComponent.Builder baseComponent
   ) {
      return new g_2<f0_2, s_2<RequestContext>>() {

         private boolean isUnknownDeviceType(Throwable throwable) {
            return throwable instanceof UnknownBleDeviceType;
         }

         private void logDeviceType(KeyMaterial.DeviceType deviceType) {
            Plop.d("[BLE][Connection] - Device Type: %s", deviceType.toString());
         }

         private g_2<KeyMaterial.DeviceType, RequestContext> createDeviceConnection(f0_2 device) {
            return deviceType -> connectDevice(baseComponent, device, deviceType);
         }

         // Each call builds a new ConnectionComponent from baseComponent with a ConnectionModule
         // for this device and type. Any DeviceType other than the two handled here throws
         // IllegalArgumentException.
         private static RequestContext connectDevice(
            ConnectionComponent.Builder component,
            f0_2 device,
            KeyMaterial.DeviceType deviceType
         ) {
            switch (deviceType) {
               case RemoteCloudKeyGenTwo:
                  return component.connectionModule(new ConnectionModule(device, deviceType)).build().remoteCloudKeyGenTwoConnection();
               case Rabbit:
                  return component.connectionModule(new ConnectionModule(device, deviceType)).build().rabbitConnection();
               default:
                  throw new IllegalArgumentException("Device not compatible");
            }
         }

         // The device type is identified by the set of discovered GATT services.
         private KeyMaterial.DeviceType detectDeviceType(h0_2 services) {
            List<String> discoveredServicesUuids = new ArrayList<>();
            for (BluetoothGattService service : services.a()) {
               Plop.v("Discovered service UUID: %s", service.getUuid().toString());
               // Java's UUID.toString produces lowercase hex, so these strings compare exactly
               // against the lowercase literals below.
               discoveredServicesUuids.add(service.getUuid().toString());
            }

            // The two lists share their first and third UUIDs and differ only in the second.
            List<String> rabbitDeviceSupportedUids =
               Arrays.asList("d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28",
               "dc14cd20-5dc9-4b87-3ff6-dc2008be14f8",
               "d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7");

            List<String> remoteCloudKeyGenTwoUids =
               Arrays.asList("d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28",
               "00001801-0000-1000-8000-00805f9b34fb",
               "d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7");

            // Rabbit is checked first, so a device listing all four distinct UUIDs is Rabbit. One
            // listing the shared two plus "00001801-0000-1000-8000-00805f9b34fb", without the
            // Rabbit-only UUID, is RemoteCloudKeyGenTwo. One missing a shared UUID throws. Extra
            // services never change the result, because containsAll ignores them.
            if (discoveredServicesUuids.containsAll(rabbitDeviceSupportedUids)) {
               return KeyMaterial.DeviceType.Rabbit;
            } else if (discoveredServicesUuids.containsAll(remoteCloudKeyGenTwoUids)) {
               return KeyMaterial.DeviceType.RemoteCloudKeyGenTwo;
            } else {
               throw new UnknownBleDeviceType("Unknown device type");
            }
         }

         private g_2<h0_2, KeyMaterial.DeviceType> detectDeviceTypeFunction() {
            return services -> detectDeviceType(services);
         }

         // isUnknownDeviceType matches only UnknownBleDeviceType, the error detectDeviceType
         // throws, and is passed to L together with the count 3.
         @Override
         public s_2<RequestContext> apply(final f0_2 device) {
            return device.b()
                  .E(detectDeviceTypeFunction())
                  .L(3, throwable -> isUnknownDeviceType(throwable))
                  .u(deviceType -> logDeviceType(deviceType))
                  .E(createDeviceConnection(device))
                  .W();
         }

      };
   }

   private g_2<Throwable, s_2<? extends f0_2>> connectionErrorHandler() {
      return error -> handleConnectionError(error);
   }

   /**
    * Passes the request's MTU to device.g. keepConnection then replaces the resulting Integer with
    * the device, so the next step in connect receives the connection.
    */
   private static s_2 requestMtu(ConnectionRequest request, f0_2 device) {
      return device.g(request.getMtu())
            .W()
            .i0(i -> keepConnection(device, i));
   }

   private static s_2 delayAfterConnect(f0_2 device) {
      return p_2.u(emitter -> scheduleDelayedEmit(device, emitter));
   }

   /**
    * device.e is called with 1 and 200 ms. Its first callback emits the device through emitValue
    * and its second is emitter::a, so the device is emitted only from that callback.
    */
   private static void scheduleDelayedEmit(f0_2 device, do_.q_2 emitter) {
      device.e(1, 200, TimeUnit.MILLISECONDS).k(() -> emitValue(emitter, device), emitter::a);
   }

   private static void emitValue(do_.q_2 emitter, f0_2 device) {
      emitter.e(device);
   }

   private static f0_2 keepConnection(f0_2 device, Integer i) {
      return device;
   }

   private static void logConnected(f0_2 device) {
      Plop.d("[BLE][Connection] - Connected");
   }

   private static void logHighSpeedEnabled(f0_2 device) {
      Plop.d("[BLE][Connection] - High speed enabled");
   }

   private static void logComponentCreated(RequestContext context) {
      Plop.d("[BLE][Connection] - Kaas Connection Component created");
   }

   private static void recordStartTime(AtomicReference<DateTime> startTime, eo.c_2 subscription) {
      startTime.set(new DateTime());
   }

   private static void logSpeedDuration(AtomicReference<DateTime> startTime, RequestContext context) {
      Plop.d("[SPEED] [BLE CONNECTION] [%s]", HexFormatter.formatDuration(startTime.get(), new DateTime()));
   }

   private static void logAuthenticationSucceeded(RequestContext context) {
      Plop.d("[BLE][Connection] - Authentication succeed");
   }

   /**
    * An already-connected error resumes with the connection rxConnectionReference holds; if that is
    * empty, e.g. after DISCONNECTED, the error is logged and passed on. Every other error is logged
    * and passed on.
    */
   private s_2 handleConnectionError(Throwable throwable) {
      if (throwable instanceof BleAlreadyConnectedException) {
         f0_2 previous = this.rxConnectionReference.get();
         if (previous != null) {
            Plop.w("Ble is already connected, return previous connection");
            return p_2.h0(previous);
         }
      }

      Plop.e("Error while establishing connection", throwable);
      return p_2.R(throwable);
   }

   /**
    * Records the raw, unmapped state for rxBleDevice, so the store sees states before stateMapper
    * converts them.
    */
   private void publishState(f0_2.b_2 state) {
      this.deviceStateStore.updateState(this.rxBleDevice, state);
   }

   /**
    * Calls CONNECTED.equals(state) rather than state.equals, so a null state yields true instead
    * of throwing.
    */
   private static boolean isNotConnected(f0_2.b_2 state) {
      return !f0_2.b_2.CONNECTED.equals(state);
   }

   private static void logSubscribed(eo.c_2 subscription) {
      Plop.v("[BLE][MainState] Subscribed");
   }

   /**
    * Only DISCONNECTED clears rxConnectionReference. During DISCONNECTING the reference stays set,
    * so handleConnectionError can still reuse it until DISCONNECTED arrives.
    */
   private void onStateChanged(RequestContext.ConnectionState state) {
      Plop.v("[BLE][MainState] New state %s", state);
      if(state == RequestContext.ConnectionState.DISCONNECTED) {
         Plop.v("[BLE][MainState] Disconnected: Setting rxBleConnectionAtomic to null");
         this.rxConnectionReference.set(null);
      }
   }

   private static void logCompleted() {
      Plop.v("[BLE][MainState] Completed");
   }

   private static void logError(Throwable error) {
      Plop.v("[BLE][MainState] Error %s", error.getMessage());
   }

   private static void logFinalized() {
      Plop.v("[BLE][MainState] Finalized");
   }

   private static void logLastState(RequestContext.ConnectionState state) {
      Plop.v("[BLE][State] Last state %s", state);
   }

   private static void logStateSubscribed(yu.c_2 subscription) {
      Plop.v("[BLE][State] Subscribed");
   }

   private static void logStateError(Throwable error) {
      Plop.v("[BLE][State] Error %s", error.getMessage());
   }

   private static void logStateChanged(RequestContext.ConnectionState state) {
      Plop.v("[BLE][State] Changed: %s", state);
   }

   /**
    * If isSuccessful, the context goes to do_.g_2.T. Otherwise a ServerException goes to
    * do_.g_2.H; for a result whose toString is "DENIED", its message is "Authentication failed
    * with status DENIED".
    */
   private static yu.a_2<RequestContext> handleAuthResult(final RequestContext context, Authenticator.Result result) {
      if(result.isSuccessful()) {
         return do_.g_2.T(context);
      } else {
         return do_.g_2.H(new ServerException(String.format("Authentication failed with status %s", result.toString())));
      }
   }

   private static void logAuthError(Throwable error) {
      Plop.e("Authentication error %s", error.getMessage());
   }

   private static void emitConnected(il.b_2<RequestContext.ConnectionState> stateRelay, RequestContext context) {
      stateRelay.accept(RequestContext.ConnectionState.CONNECTED);
   }

   /**
    * Order: authenticate the context, turn an unsuccessful Result into a ServerException through
    * handleAuthResult, log errors with logAuthError, and push CONNECTED through emitConnected.
    */
   private static yu.a_2 authenticate(
      Authenticator authenticator,
      il.b_2<RequestContext.ConnectionState> stateRelay,
      final RequestContext context
   ) {
      return authenticator.authenticate(context)
            .V()
            .L(result -> handleAuthResult(context, result))
            .B(error -> logAuthError(error))
            .D(ctx -> emitConnected(stateRelay, ctx));
   }

   /**
    * CONNECTING, CONNECTED and DISCONNECTING map by name. Every other raw value, including
    * DISCONNECTED, becomes DISCONNECTED. A null state makes the enum switch throw
    * NullPointerException.
    */
   private static RequestContext.ConnectionState toConnectionState(f0_2.b_2 state) {
      switch (state) {
         case CONNECTING:
            return RequestContext.ConnectionState.CONNECTING;
         case CONNECTED:
            return RequestContext.ConnectionState.CONNECTED;
         case DISCONNECTING:
            return RequestContext.ConnectionState.DISCONNECTING;
         default:
            return RequestContext.ConnectionState.DISCONNECTED;
      }
   }

   private static g_2<RequestContext, yu.a_2<RequestContext>> authenticationTransformer(
      Authenticator authenticator,
      il.b_2<RequestContext.ConnectionState> stateRelay
   ) {
      return context -> authenticate(authenticator, stateRelay, context);
   }

   private g_2<f0_2.b_2, RequestContext.ConnectionState> stateMapper() {
      return state -> toConnectionState(state);
   }

   @Override
   protected void finalize() throws Throwable {
      Plop.d("[BLE] Device instance is being destroyed");
      this.subscription.dispose();
      super.finalize();
   }

}
