/*
 * Supplies the i0_2 from DeviceModule.timeoutScheduler, passing it through vn.b_2.c with a message
 * about null. Each get() therefore yields a newly built value.
 */
package app.ble.connection;

import sl.i0_2;

public final class SchedulerFactory implements ep.a_2<i0_2> {
   private final DeviceModule module;

   public SchedulerFactory(DeviceModule module) {
      this.module = module;
   }

   public static SchedulerFactory create(DeviceModule module) {
      return new SchedulerFactory(module);
   }

   public static i0_2 provideTimeoutScheduler(DeviceModule instance) {
      return vn.b_2.c(instance.timeoutScheduler(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public i0_2 get() {
      return provideTimeoutScheduler(this.module);
   }
}
