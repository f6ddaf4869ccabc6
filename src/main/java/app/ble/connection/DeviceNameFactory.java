/*
 * Supplies the module's device name through vn.b_2.c with a message about null.
 * DeviceConnectionCache returns early on a null name, so modules it builds carry a non-null name.
 */
package app.ble.connection;

public final class DeviceNameFactory implements ep.a_2<String> {
   private final DeviceModule module;

   public DeviceNameFactory(DeviceModule module) {
      this.module = module;
   }

   public static DeviceNameFactory create(DeviceModule module) {
      return new DeviceNameFactory(module);
   }

   public static String provideDeviceName(DeviceModule instance) {
      return vn.b_2.c(instance.getDeviceName(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public String get() {
      return provideDeviceName(this.module);
   }
}
