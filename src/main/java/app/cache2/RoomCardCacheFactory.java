/*
 * Builds RoomCardCache objects from an injected database provider. Each get() call asks the
 * provider for a database and returns a new cache, so instances are not reused here.
 */
package app.cache2;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import ep.a_2;

public final class RoomCardCacheFactory implements a_2 {
  private final a_2<RepositoryDatabase> provider;

  private RoomCardCacheFactory(a_2<RepositoryDatabase> provider) {
    this.provider = provider;
  }

  public static RoomCardCacheFactory create(a_2<RepositoryDatabase> provider) {
    return new RoomCardCacheFactory(provider);
  }

  @Override
  public Object get() {
    return new RoomCardCache(provider.get());
  }
}
