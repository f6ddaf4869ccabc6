/*
 * Supplies a new state relay on each get() by calling DeviceModule.initialConnectionState. That
 * call needs no module instance, so one shared factory serves every caller.
 */
package app.ble.connection;

import ble.RequestContext;

public final class InitialStateFactory implements ep.a_2<il.b_2<RequestContext.ConnectionState>> {
   public static InitialStateFactory create() {
      return InitialStateFactory.InstanceHolder.INSTANCE;
   }

   public static il.b_2<RequestContext.ConnectionState> provideInitialState() {
      return vn.b_2.c(DeviceModule.initialConnectionState(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public il.b_2<RequestContext.ConnectionState> get() {
      return provideInitialState();
   }

   /**
    * Java initializes this holder class only when create first reads INSTANCE, so the factory is
    * built on first use.
    */
   private static final class InstanceHolder {
      private static final InitialStateFactory INSTANCE = new InitialStateFactory();
   }
}
