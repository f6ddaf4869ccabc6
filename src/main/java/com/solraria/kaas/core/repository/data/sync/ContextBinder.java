package com.solraria.kaas.core.repository.data.sync;

import android.content.Context;

/**
 * Sets the context used by an {@link EcuSyncScheduler}.
 */
public final class ContextBinder {
    /**
     * Writes the package-private field directly; EcuSyncScheduler's constructor reads this field
     * right after injection.
     */
    public static void bindContext(EcuSyncScheduler scheduler, Context context) {
        scheduler.context = context;
}
    }
