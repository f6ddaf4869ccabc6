/*
 * Creates a RoomProfileCache on each get() call, taking a fresh database reference from the
 * injected provider each time rather than holding one itself.
 */
package app.cache2;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import ep.a_2;

public final class RoomProfileCacheFactory implements a_2 {
  private final a_2<RepositoryDatabase> provider;

  private RoomProfileCacheFactory(a_2<RepositoryDatabase> provider) {
    this.provider = provider;
  }

  public static RoomProfileCacheFactory create(a_2<RepositoryDatabase> provider) {
    return new RoomProfileCacheFactory(provider);
  }

  @Override
  public Object get() {
    return new RoomProfileCache(provider.get());
  }
}
