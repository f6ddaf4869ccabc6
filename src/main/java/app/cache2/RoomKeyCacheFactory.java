/*
 * Supplies RoomKeyCache instances: each get() call fetches a database from the injected provider
 * and wraps it in a new cache.
 */
package app.cache2;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import ep.a_2;

public final class RoomKeyCacheFactory implements a_2 {
  private final a_2<RepositoryDatabase> provider;

  private RoomKeyCacheFactory(a_2<RepositoryDatabase> provider) {
    this.provider = provider;
  }

  public static RoomKeyCacheFactory create(a_2<RepositoryDatabase> provider) {
    return new RoomKeyCacheFactory(provider);
  }

  @Override
  public Object get() {
    return new RoomKeyCache(provider.get());
  }
}
