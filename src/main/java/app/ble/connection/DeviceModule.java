/*
 * Holds the address and name that DeviceConnectionCache passes in, and supplies per-device values:
 * a state relay built with DISCONNECTED and an i0_2 built from 20 seconds.
 */
package app.ble.connection;

import java.util.concurrent.TimeUnit;

import sl.i0_2;

import ble.RequestContext;

public class DeviceModule {

   final String macAddress;
   final String deviceName;

   DeviceModule(String macAddress, String deviceName) {
      this.macAddress = macAddress;
      this.deviceName = deviceName;
   }

   static il.b_2<RequestContext.ConnectionState> initialConnectionState() {
      return il.b_2.i1(RequestContext.ConnectionState.DISCONNECTED);
   }

   /**
    * A new i0_2 is built on every call.
    */
   i0_2 timeoutScheduler() {
      return new i0_2(20L, TimeUnit.SECONDS);
   }

   String getDeviceName() {
      return this.deviceName;
   }

}
