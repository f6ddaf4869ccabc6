/*
 * Five stateless strategies, each an anonymous subclass, answer four yes/no questions: whether
 * data may be cached, whether resources may be cached, whether data from a given a_2 source should
 * be cached, and whether a result should be cached given the encode flag, its source and a c_2
 * value. The constants differ only in these answers.
 */
package app.cache.policy;

import d7.a_2;
import d7.c_2;

public abstract class CachePolicy {
    public abstract boolean isDataCacheable();
    public abstract boolean isResourceCacheable();
    public abstract boolean shouldCacheFrom(a_2 dataSource);
    public abstract boolean shouldCacheTransformed(boolean encodeStrategy, a_2 dataSource, 
                                                    c_2 transformed);

    /**
     * Caches data only when the source is REMOTE. Results are cached from any source except
     * RESOURCE_DISK_CACHE and MEMORY_CACHE, whatever the encodeStrategy and transformed values.
     */
    public static final CachePolicy ALL = new CachePolicy() {
        @Override
        public boolean isDataCacheable() { return true; }

        @Override
        public boolean isResourceCacheable() { return true; }

        @Override
        public boolean shouldCacheFrom(a_2 dataSource) { 
            return dataSource == a_2.REMOTE; 
        }

        @Override
        public boolean shouldCacheTransformed(boolean encodeStrategy, a_2 dataSource, 
                                               c_2 transformed) {
            return dataSource != a_2.RESOURCE_DISK_CACHE 
                && dataSource != a_2.MEMORY_CACHE;
        }
    };

    /**
     * Returns false for all four questions.
     */
    public static final CachePolicy NONE = new CachePolicy() {
        @Override
        public boolean isDataCacheable() { return false; }

        @Override
        public boolean isResourceCacheable() { return false; }

        @Override
        public boolean shouldCacheFrom(a_2 dataSource) { return false; }

        @Override
        public boolean shouldCacheTransformed(boolean encodeStrategy, a_2 dataSource, 
                                               c_2 transformed) {
            return false;
        }
    };

    /**
     * Caches data from every source except DATA_DISK_CACHE and MEMORY_CACHE, so both REMOTE and
     * LOCAL qualify; results are never cached.
     */
    public static final CachePolicy DATA = new CachePolicy() {
        @Override
        public boolean isDataCacheable() { return true; }

        @Override
        public boolean isResourceCacheable() { return false; }

        @Override
        public boolean shouldCacheFrom(a_2 dataSource) {
            return dataSource != a_2.DATA_DISK_CACHE
                && dataSource != a_2.MEMORY_CACHE;
        }

        @Override
        public boolean shouldCacheTransformed(boolean encodeStrategy, a_2 dataSource, 
                                               c_2 transformed) {
            return false;
        }
    };

    /**
     * Never caches data, but caches results under the same source rule as ALL.
     */
    public static final CachePolicy RESOURCE = new CachePolicy() {
        @Override
        public boolean isDataCacheable() { return false; }

        @Override
        public boolean isResourceCacheable() { return true; }

        @Override
        public boolean shouldCacheFrom(a_2 dataSource) { return false; }

        @Override
        public boolean shouldCacheTransformed(boolean encodeStrategy, a_2 dataSource, 
                                               c_2 transformed) {
            return dataSource != a_2.RESOURCE_DISK_CACHE 
                && dataSource != a_2.MEMORY_CACHE;
        }
    };

    /**
     * shouldCacheTransformed first requires transformed == TRANSFORMED, then either a LOCAL source
     * or encodeStrategy together with DATA_DISK_CACHE. Example: LOCAL with TRANSFORMED gives true
     * whatever the flag; DATA_DISK_CACHE with the flag false gives false; REMOTE always gives
     * false.
     */
    public static final CachePolicy AUTOMATIC = new CachePolicy() {
        @Override
        public boolean isDataCacheable() { return true; }

        @Override
        public boolean isResourceCacheable() { return true; }

        @Override
        public boolean shouldCacheFrom(a_2 dataSource) {
            return dataSource == a_2.REMOTE;
        }

        @Override
        public boolean shouldCacheTransformed(boolean encodeStrategy, a_2 dataSource, 
                                               c_2 transformed) {
            return (encodeStrategy && dataSource == a_2.DATA_DISK_CACHE 
                || dataSource == a_2.LOCAL)
                && transformed == c_2.TRANSFORMED;
        }
    };
}
