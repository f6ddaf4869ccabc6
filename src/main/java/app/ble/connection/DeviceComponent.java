/*
 * Exposes a device's KeyMaterial connection; its Builder needs a DeviceModule before build.
 */
package app.ble.connection;

import device.KeyMaterial;

public interface DeviceComponent {

   KeyMaterial getConnection();

   interface Builder {
      DeviceComponent build();

      Builder deviceModule(DeviceModule module);
   }

}
