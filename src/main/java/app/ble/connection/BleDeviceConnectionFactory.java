/*
 * Creates BleDeviceConnection objects from six providers, in the form used for dependency
 * injection. get() asks each provider for a value on every call and passes them in constructor
 * order to newInstance. create and the public constructor only store the providers. Because
 * BleDeviceConnection's constructor is package-private, this same-package factory gives outside
 * code a way to build one.
 */
package app.ble.connection;

import sl.c0_2;
import sl.i0_2;

import ble.DeviceStateStore;
import ble.RequestContext;

import session.ConnectionComponent;

public final class BleDeviceConnectionFactory implements ep.a_2<BleDeviceConnection> {
   private final ep.a_2<c0_2> clientProvider;
   private final ep.a_2<DeviceStateStore> stateStoreProvider;
   private final ep.a_2<il.b_2<RequestContext.ConnectionState>> stateRelayProvider;
   private final ep.a_2<ConnectionComponent.Builder> builderProvider;
   private final ep.a_2<i0_2> timeoutProvider;
   private final ep.a_2<String> macAddressProvider;

   public BleDeviceConnectionFactory(
      ep.a_2<c0_2> clientProvider,
      ep.a_2<DeviceStateStore> stateStoreProvider,
      ep.a_2<il.b_2<RequestContext.ConnectionState>> stateRelayProvider,
      ep.a_2<ConnectionComponent.Builder> builderProvider,
      ep.a_2<i0_2> timeoutProvider,
      ep.a_2<String> macAddressProvider
   ) {
      this.clientProvider = clientProvider;
      this.stateStoreProvider = stateStoreProvider;
      this.stateRelayProvider = stateRelayProvider;
      this.builderProvider = builderProvider;
      this.timeoutProvider = timeoutProvider;
      this.macAddressProvider = macAddressProvider;
   }

   public static BleDeviceConnectionFactory create(
      ep.a_2<c0_2> clientProvider,
      ep.a_2<DeviceStateStore> stateStoreProvider,
      ep.a_2<il.b_2<RequestContext.ConnectionState>> stateRelayProvider,
      ep.a_2<ConnectionComponent.Builder> builderProvider,
      ep.a_2<i0_2> timeoutProvider,
      ep.a_2<String> macAddressProvider
   ) {
      return new BleDeviceConnectionFactory(clientProvider, stateStoreProvider, stateRelayProvider, builderProvider, timeoutProvider, macAddressProvider);
   }

   /**
    * Takes already resolved values, so callers that hold them can skip the providers.
    */
   public static BleDeviceConnection newInstance(
      c0_2 rxBleClient,
      DeviceStateStore stateStore,
      il.b_2<RequestContext.ConnectionState> stateRelay,
      ConnectionComponent.Builder connectionBuilder,
      i0_2 connectionTimeout,
      String macAddress
   ) {
      return new BleDeviceConnection(rxBleClient, stateStore, stateRelay, connectionBuilder, connectionTimeout, macAddress);
   }

   @Override
   public BleDeviceConnection get() {
      // Every get() builds a new BleDeviceConnection, and its constructor subscribes to the
      // device's state stream, so each instance carries its own subscription. No value is cached
      // here.
      return newInstance(this.clientProvider.get(), this.stateStoreProvider.get(), this.stateRelayProvider.get(), this.builderProvider.get(), this.timeoutProvider.get(), this.macAddressProvider.get());
   }
}
