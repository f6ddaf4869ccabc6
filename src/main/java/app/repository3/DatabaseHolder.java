/*
 * Enum singleton keeping one RepositoryDatabase. init stores only the first database passed and
 * ignores later calls. getRepositoryDatabase returns null until init has run, despite its NonNull
 * annotation.
 */
package app.repository3;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

/**
 * Used for holding the initialized instance.
 */
public enum DatabaseHolder {

    INSTANCE;

    private com.solraria.kaas.core.repository.cache.database.RepositoryDatabase repositoryDatabase;

    public final void init(@NonNull final com.solraria.kaas.core.repository.cache.database.RepositoryDatabase repositoryDatabase) {
        if (this.repositoryDatabase == null) {
            this.repositoryDatabase = repositoryDatabase;
        }
    }

    @NonNull
    public final RepositoryDatabase getRepositoryDatabase() {
        return repositoryDatabase;
    }
}
