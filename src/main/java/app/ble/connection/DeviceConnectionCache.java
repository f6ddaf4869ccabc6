/*
 * Keeps one DeviceComponent per MAC address and hands out its connection. getOrCreateConnection
 * first reads the map without locking. It then re-checks under a lock on the map, and only then
 * builds and stores a new component from builderProvider.
 */
package app.ble.connection;

import java.util.Map;

import app.cache.WeakValueMap;

import device.KeyMaterial;

public class DeviceConnectionCache {

   private final Map<String, DeviceComponent> componentsByAddress;
   private final ep.a_2<DeviceComponent.Builder> builderProvider;

   /**
    * The map arrives as a WeakValueMap but is used here only through the Map interface.
    */
   public DeviceConnectionCache(
      WeakValueMap componentsByAddress,
      ep.a_2<DeviceComponent.Builder> builderProvider
   ) {
      this.componentsByAddress = componentsByAddress;
      this.builderProvider = builderProvider;
   }

   public KeyMaterial getOrCreateConnection(
         String macAddress,
         String deviceName
   ) {
      DeviceComponent component = componentsByAddress.get(macAddress);
      if (component != null) {
         return component.getConnection();
      }

      // Checked again under the lock so only one component is built per address.
      synchronized (componentsByAddress) {
         DeviceComponent deviceComponent = componentsByAddress.get(macAddress);
         if (deviceComponent != null) {
            return deviceComponent.getConnection();
         }

         // With no device name nothing is built, so a caller passing null gets only an already
         // cached connection, or null.
         if (deviceName == null) {
            return null;
         }

         // builderProvider.get() is called for each new address, so every component starts from
         // its own builder.
         deviceComponent = builderProvider
               .get()
               .deviceModule(new DeviceModule(macAddress, deviceName))
               .build();
         KeyMaterial connection = deviceComponent.getConnection();
         componentsByAddress.put(macAddress, deviceComponent);
         return connection;
      }
   }

}
