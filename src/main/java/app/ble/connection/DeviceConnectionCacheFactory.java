/*
 * Builds DeviceConnectionCache instances for injection. get() resolves the map provider once per
 * call. It passes builderProvider itself rather than a builder, because the cache asks it for a
 * new builder whenever it creates a component.
 */
package app.ble.connection;

import app.cache.WeakValueMap;

public final class DeviceConnectionCacheFactory
      implements ep.a_2<DeviceConnectionCache> {

   private final ep.a_2<WeakValueMap> cacheProvider;
   private final ep.a_2<DeviceComponent.Builder> builderProvider;

   public DeviceConnectionCacheFactory(
      ep.a_2<WeakValueMap> cacheProvider,
      ep.a_2<DeviceComponent.Builder> builderProvider
   ) {
      this.cacheProvider = cacheProvider;
      this.builderProvider = builderProvider;
   }

   public static DeviceConnectionCacheFactory create(
      ep.a_2<WeakValueMap> cacheProvider,
      ep.a_2<DeviceComponent.Builder> builderProvider
   ) {
      return new DeviceConnectionCacheFactory(cacheProvider, builderProvider);
   }

   public static DeviceConnectionCache newInstance(
      WeakValueMap cache,
      ep.a_2<DeviceComponent.Builder> builderProvider
   ) {
      return new DeviceConnectionCache(cache, builderProvider);
   }

   @Override
   public DeviceConnectionCache get() {
      // Each get() returns a new cache, which shares its map with earlier caches only if
      // cacheProvider returns the same map.
      return newInstance(this.cacheProvider.get(), this.builderProvider);
   }

}
