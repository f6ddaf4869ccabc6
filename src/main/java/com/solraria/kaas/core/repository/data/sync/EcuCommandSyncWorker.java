/*
 * Uploads locally stored ECU commands as a WorkManager job. createWork notes whether a key core
 * exists, fetches every stored command from the repository, then hands the list to syncUp. syncUp
 * uploads only when there are commands and a key core, and the upload's boolean becomes success or
 * retry. With no commands and no key core, it cancels the periodic unique work that
 * EcuSyncScheduler enqueues under the same name, so the job stops recurring.
 */
package com.solraria.kaas.core.repository.data.sync;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import app.repository3.EcuCommandApi;
import app.repository3.RepositoryFactory;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.KeyCoreStore;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

/**
 * Worker used to upload locally stored ECU commands.
 */
public class EcuCommandSyncWorker extends RxWorker {
    RestApi restApi;

    private EcuCommandApi repository;

    @Override
    public Single<ListenableWorker.Result> createWork() {
        // whether a key core is available
        Boolean keyCore = KeyCoreStore.hasKeyCore(getApplicationContext());

        // fetch rows
        return repository.getAll()
                         .flatMap(commands -> syncUp(keyCore, commands));
    }

    /**
     * Branches on a non-empty list and the key core flag; every path other than an upload
     * returning false reports success.
     */
    private SingleSource<ListenableWorker.Result> syncUp(Boolean KeyCore, List commands) {
        if (commands != null && !commands.isEmpty()){
            if (KeyCore){
                Plop.i(" syncUpEcuCommands KeyCore and Ecu");
                // The key core is checked again after the rows arrive; if it is gone by then,
                // nothing is uploaded and the run still succeeds.
                if (!KeyCoreStore.hasKeyCore(getApplicationContext())) {
                    return Single.just(ListenableWorker.Result.success());
                }
                // Base URL and credentials come from the key core store and are set on the REST
                // client before the upload is requested.
                restApi.baseUrl(KeyCoreStore.getBaseUrl(getApplicationContext()));
                restApi.setAuthentication(KeyCoreStore.getApiKey(getApplicationContext()), KeyCoreStore.getSignature(getApplicationContext()));
                return repository.uploadAll()
                        .map(synced -> toWorkResult((Boolean) synced));

            }else {
                Plop.i(" syncUpEcuCommands NoKeyCore and Ecu");
                return Single.just(ListenableWorker.Result.success());
            }
        } else {
            if (KeyCore){
                Plop.i(" syncUpEcuCommands KeyCore and NoEcu case");
                return Single.just(ListenableWorker.Result.success());
            }else {
                Plop.i(" syncUpEcuCommands NoKeyCore and NoEcu");
                EcuSyncScheduler ecuSyncScheduler = new EcuSyncScheduler();
                Plop.d("Removing the Ecu Command Synchronization Up Periodic Job");
                // This name matches the unique periodic work enqueued by
                // EcuSyncScheduler.schedulePeriodicSync, so this stops future periodic runs.
                ecuSyncScheduler.workManager.cancelUniqueWork("ECU_COMMAND_PERIODIC_SYNCHRONIZATION");
                return Single.just(ListenableWorker.Result.success());
            }

        }
    }

    /**
     * For example, true gives success and false gives retry, which lets WorkManager run the job
     * again later.
     */
    private static ListenableWorker.Result toWorkResult(Boolean result) {
        return result ? ListenableWorker.Result.success() : ListenableWorker.Result.retry();
    }

    protected EcuCommandSyncWorker() {
        super(null, null);
    }

    /**
     * WorkManager makes the worker; it takes the SDK's REST client and command repository from RepositoryFactory.
     */
    public EcuCommandSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
        restApi = RepositoryFactory.INSTANCE.getRestApi();
        repository = RepositoryFactory.INSTANCE.getEcuCommandRepository();
    }
}
