/*
 * Keeps a device's clock in step with a server over BLE. A time status response from the device is
 * parsed into a SyncStatus. Unless that status is SYNCHRONISED, network reachability is probed;
 * when connected, a seed is read from the device and sent with the item identifier to RtcSyncApi,
 * and the returned token is posted back to the device. startSync listens for status responses
 * pushed by the device, while fetchSyncState asks once. The only mutable state is the subscription
 * shared by startSync and stopSync.
 */
package app.timesync;

import android.content.Context;
import android.util.Base64;

import app.ble.BleSubscriber;
import key.Item;
import app.prefs.KaasPrefs;
import app.repository3.EcuMessageHolder;
import app.repository3.RtcSyncApi;

import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.logging.Plop;

import connectivity.ConnectivityChecker;
import connectivity.ConnectivityState;

import do_.a0_2;
import do_.w_2;

import eo.c_2;

import transfer.ResourceFilter;
import transfer.ResourceResponse;
import transfer.TransferRequest;

import java.util.concurrent.TimeoutException;

public final class TimeSynchronizer implements TimeSyncService {

    private final RtcSyncApi client;
    private final KaasPrefs settings;
    private final Context context;
    private c_2 subscription;

    public TimeSynchronizer(Context context, RtcSyncApi client, KaasPrefs settings) {
        this.client = client;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void startSync(BleSubscriber bleSubscriber, Item item) {
        // An earlier listener is disposed first, so repeated startSync calls leave only one
        // active.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Status resources pushed by the device are checked with isSeedResponseSuccessful and run
        // through processStatus; results go to onSyncResult and errors to Plop.w.
        subscription = bleSubscriber.observeCharacteristic(new ResourceFilter.ResourceFilterBuilder(TIME_STATUS_URI.toString()).build())
                .J(TimeSynchronizer::isSeedResponseSuccessful)
                .K()
                .h(call -> processStatus(bleSubscriber, item, call))
                .V()
                .l0(TimeSynchronizer::onSyncResult, Plop::w);

    }

    @Override
    public void stopSync() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public w_2<SyncResult> fetchSyncState(final BleSubscriber bleSubscriber, final Item item) {
        // Only RCK_2 and RABBIT items support this; any other type throws
        // UnsupportedOperationException at once, before any BLE write.
        switch (item.getType()) {
            case RCK_2:
            case RABBIT:
                // Sends a GET to the time status resource, checks the reply with
                // isStatusResponseSuccessful, then hands it to processStatus.
                return bleSubscriber.writeCharacteristic(new TransferRequest.TransferRequestBuilder(TIME_STATUS_URI).get().build())
                        .x(TimeSynchronizer::isStatusResponseSuccessful)
                        .j()
                        .h(call -> processStatus(bleSubscriber, item, call));
            default:
                throw new UnsupportedOperationException("Operation is not available!!!");
        }
    }

    private static void onSyncResult(final SyncResult status) {

    }

    private static SyncStatus parseStatus(ResourceResponse response) {
        // The status code is the first content byte.
        return SyncStatus.rx(response.getContent()[0]);
    }

    private static boolean isSuccessfulResponse(ResourceResponse response) {
        return response.getStatus().isSuccessful();
    }

    private static a0_2<SyncResult> handleSyncError(Throwable error) {
        Plop.e("Time synchronization failed: %s", error.getLocalizedMessage());

        // A TimeoutException ends the flow as NOT_NEEDED; any other error is handed to w_2.v
        // unchanged.
        return (error instanceof TimeoutException? w_2.D(SyncResult.NOT_NEEDED) : w_2.v(error));
    }

    private static RtcSyncJsonRequest buildRtcSyncRequest(Item item, ResourceResponse resourceResponse) {
        // The seed is encoded as Base64 without line breaks and paired with the item identifier.
        final String seed = Base64.encodeToString(resourceResponse.getContent(), Base64.NO_WRAP);
        return new RtcSyncJsonRequest.Builder(seed, item.getIdentifier()).build();
    }

    private static boolean isStatusResponseSuccessful(ResourceResponse response) {
        return response.getStatus().isSuccessful();
    }

    private a0_2<SyncResult> processStatus(BleSubscriber bleSubscriber, Item item, w_2<ResourceResponse> call) {
        // Steps in order: a fresh RetryHandler capped at 5, parsing into a SyncStatus, logging,
        // performSync, logging the result, then handleSyncError for errors. Creating a new handler
        // per call keeps the retry counter from carrying over between status responses.
        return call.M(new RetryHandler(5))
                .E(TimeSynchronizer::parseStatus)
                .u(TimeSynchronizer::logSyncStatus)
                .y(syncStatus -> performSync(bleSubscriber, item, syncStatus))
                .u(TimeSynchronizer::logResult)
                .K(TimeSynchronizer::handleSyncError);
    }

    private w_2<SyncResult> performSync(final BleSubscriber bleSubscriber,
                             final Item item,
                             final SyncStatus syncStatus) {
        if (syncStatus == SyncStatus.SYNCHRONISED) {
            return w_2.D(SyncResult.NOT_NEEDED);
        }

        final String baseUrl = settings.getValue(KaasPrefs.PrefKey.BASE_URL, "");
        // A null or empty BASE_URL preference falls back to the default probe URL; the default
        // probe timeout is used either way.
        final String url = baseUrl == null || baseUrl.length() == 0 ? ConnectivityChecker.defaultProbe.getUrl() : baseUrl;
        final ConnectivityChecker connectivityChecker = new ConnectivityChecker(context, new StatusCheckRequest(url, ConnectivityChecker.defaultProbe.getTimeoutMillis()));

        return w_2.of(connectivityChecker.checkDefaultAsync())
                .u(TimeSynchronizer::logConnectivity)
                .y(state -> syncIfConnected(bleSubscriber, item, syncStatus, state));
    }

    private static void logConnectivity(ConnectivityState state) {
        Plop.d("[Network connectivity] %s", state);
    }


    private a0_2<SyncResult> syncIfConnected(BleSubscriber bleSubscriber, Item item, SyncStatus syncStatus, ConnectivityState state) {
        // When connected: GET the seed, check it, retry through RetryHandler, build the RTC sync
        // request, call the server, turn its message into a POST to SET_URI, write it, and report
        // DONE. When not connected, NEEDED gives NEEDED_BUT_NO_INTERNET_CONNECTION and ACCEPTABLE
        // gives NOT_NEEDED.
        return state == ConnectivityState.CONNECTED
                ? bleSubscriber.writeCharacteristic(new TransferRequest.TransferRequestBuilder(SEED_URI).get().build())
                .x(TimeSynchronizer::isSuccessfulResponse)
                .j()
                .M(new RetryHandler(5))
                .E(response -> buildRtcSyncRequest(item, response))
                .y(client::getRtcSync)
                .E(TimeSynchronizer::buildEcuRequest)
                .y(request -> bleSubscriber.writeCharacteristic(request))
                .E(TimeSynchronizer::toDone)
                .K(e -> handleFailure(syncStatus, e))
                : (syncStatus == SyncStatus.NEEDED) ? w_2.D(SyncResult.NEEDED_BUT_NO_INTERNET_CONNECTION) : w_2.D(SyncResult.NOT_NEEDED);
    }

    private static a0_2<SyncResult> handleFailure(final SyncStatus syncStatus, final Throwable error) {
        // NetworkConnectionException maps like the no-connection case: NEEDED becomes
        // NEEDED_BUT_BAD_INTERNET_CONNECTION and ACCEPTABLE becomes NOT_NEEDED. Other errors go to
        // w_2.v.
        if (error instanceof NetworkConnectionException) {
            return syncStatus == SyncStatus.NEEDED ? w_2.D(SyncResult.NEEDED_BUT_BAD_INTERNET_CONNECTION) : w_2.D(SyncResult.NOT_NEEDED);
        } else {
            return w_2.v(error);
        }
    }

    private static SyncResult toDone(ResourceResponse response) {
        // The write's response is not inspected; reaching this step counts as DONE.
        return SyncResult.DONE;
    }

    private static TransferRequest buildEcuRequest(EcuMessageHolder messageHolder) {
        Plop.v("Sending ecu message: %s", messageHolder.getMessage().getUrl());
        // The server token is standard Base64 and is decoded to raw bytes before being posted to
        // SET_URI.
        return new TransferRequest.TransferRequestBuilder(SET_URI).post(Base64.decode(messageHolder.getMessage().getToken(), Base64.DEFAULT)).build();
    }

    private static void logResult(SyncResult syncResult) {
        Plop.d("Time synchronization result is %s", syncResult.name());
    }

    private static void logSyncStatus(SyncStatus syncStatus) {
        Plop.d("Time synchronization status is %s", syncStatus.name());
    }

    private static boolean isSeedResponseSuccessful(ResourceResponse response) {
        // Requires both a successful status and a resource matching the time status path, so
        // pushed responses for other resources fail the check.
        return response.getStatus().isSuccessful() && response.getResource().matches(TIME_STATUS_URI.toString());
    }

}
