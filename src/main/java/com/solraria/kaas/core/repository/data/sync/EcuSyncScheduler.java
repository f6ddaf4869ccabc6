package com.solraria.kaas.core.repository.data.sync;

import android.content.Context;

import com.solraria.kaas.logging.Plop;

import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

/**
 * This class is used to schedule up sync operation.
 *
 * The {@link EcuCommandSyncWorker} is used to perform the sync
 */
public final class EcuSyncScheduler {
    Context context;
    WorkManager workManager = null;

    /**
     * Injection must leave context set before the next line, because WorkManager.getInstance reads
     * it; swapping these two calls hands it an unset context.
     */
    public EcuSyncScheduler() {
        core.ProviderHolder.get().inject(this);
        workManager = WorkManager.getInstance(context);
    }

    /**
     * Schedule a periodic synchronization.
     * If a previous job already exists it will be overridden.
     */
    public final void schedulePeriodicSync() {
        Plop.d("Submitting the Ecu Command Synchronization Up Job");

        // Runs are held back until a network connection is available.
        Constraints constraints =
                new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        // Repeats every 24 hours with a 3-hour flex window, so each run falls between hour 21 and
        // hour 24 of its period.
        PeriodicWorkRequest periodicRequest =
                new PeriodicWorkRequest.Builder(EcuCommandSyncWorker.class, 1, TimeUnit.DAYS, 3,
                                                TimeUnit.HOURS)
                        .setConstraints(constraints)
                        .setInitialDelay(12, TimeUnit.HOURS)
                        .addTag("ECU_COMMAND_PERIODIC_SYNCHRONIZATION")
                        .build();

        // The unique name equals the tag, and the worker passes this same string to the work
        // manager when nothing is left to sync, so rename all of them together. REPLACE drops any
        // job already queued under this name.
        workManager.enqueueUniquePeriodicWork("ECU_COMMAND_PERIODIC_SYNCHRONIZATION", ExistingPeriodicWorkPolicy.REPLACE,
                      periodicRequest);
    }

    /**
     * Run an immediate synchronization.
     * If a previous job already exists it will be overridden.
     */
    public final void runImmediateSync() {
        Plop.d("Running the Ecu Command Synchronization Up Job");

        Constraints constraints =
                new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(EcuCommandSyncWorker.class)
                        .setConstraints(constraints)
                        .addTag("ECU_COMMAND_SYNCHRO_IMMEDIATE")
                        .build();

        // REPLACE means a second call before the first run discards the queued request instead of
        // adding a second one.
        workManager.enqueueUniqueWork("ECU_COMMAND_SYNCHRO_IMMEDIATE", ExistingWorkPolicy.REPLACE, request);
    }
}
