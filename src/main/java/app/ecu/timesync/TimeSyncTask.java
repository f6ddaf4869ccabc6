/*
 * Runs one BLE session for a vehicle key. execute starts the command sender and the time sync
 * service, fetches the sync state, and syncs ECU messages unless ecuConfig already marks the key.
 * It then enables the virtual key and runs TLS authentication through SyncMapper and
 * createSession, with errors handed to LegacyAuthErrorHandler. After a successful result, a
 * subscription keeps syncing ECU messages as new ones are observed, until release disposes it.
 * AtomicReference holders carry start times between callbacks so each stage's duration can be
 * logged.
 */
package app.ecu.timesync;

import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.logging.Plop;

import auth.UserAuthenticationController;

import do_.a0_2;
import do_.g_2;

import eo.c_2;

import app.ble.BleRequester;
import app.ble.BleSubscriber;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kaas.EcuCommandSender;
import kaas.EcuMessageSync;

import app.timesync.TimeSyncService;

import app.security.SecurityController;

import org.joda.time.DateTime;

import app.ble.BleConnection;

import key.Item;

import app.repository3.VirtualKeyApi;

import w9.Sdk;

import app.prefs.SessionFlags;

import status.SyncResult;

import app.util.HexFormatter;
import ble.RequestContext;

import task.SessionTask;

public final class TimeSyncTask implements SessionTask {

    private final EcuMessageSync keyStore;

    private final EcuCommandSender userAuth;

    private final TimeSyncService authRepository;

    private final SecurityController timeSyncChannel;

    private final VirtualKeyApi ecuService;

    private final SessionFlags ecuConfig;

    private final Item ecuSession;

    /**
     * Taken from Sdk.shared in the constructor rather than passed in; LegacyAuthErrorHandler
     * handles it being null.
     */
    private final UserAuthenticationController userAuthenticationController;

    /**
     * Set by onSessionResult on success and null otherwise, which release checks.
     */
    private c_2 syncDisposable;

    public TimeSyncTask(EcuMessageSync keyStore, EcuCommandSender userAuth, TimeSyncService authRepository,
                        SecurityController timeSyncChannel, VirtualKeyApi ecuService, SessionFlags ecuConfig,
                        Item ecuSession) {
        this.keyStore = keyStore;
        this.userAuth = userAuth;
        this.authRepository = authRepository;
        this.timeSyncChannel = timeSyncChannel;
        this.userAuthenticationController = Sdk.shared.getUserAuthenticationController();
        this.ecuService = ecuService;
        this.ecuSession = ecuSession;
        this.ecuConfig = ecuConfig;
    }

    /**
     * Marks ecuSession in ecuConfig whichever result arrived, so the next execute goes straight to
     * authenticate. The elapsed time uses the start stored by authenticate's t callback.
     */
    private void logTlsSession(final AtomicReference<DateTime> timeSyncAuthenticateStartTime, SessionTask.Result result) {

        Item session = this.ecuSession;
        this.ecuConfig.setFlag(session);

        DateTime stopDate = new DateTime();
        Plop.d("[SPEED] [TLS SESSION] [%s]", HexFormatter.formatDuration(timeSyncAuthenticateStartTime.get(), stopDate));
    }

    /**
     * Enables the virtual key for the session's vehicle, then SyncMapper opens the TLS session
     * with the returned Item. The shared holder is overwritten with the TLS start time, replacing
     * any ECU sync start stored there.
     */
    private do_.w_2<SessionTask.Result> authenticate(final AtomicReference<DateTime> timeSyncAuthenticateStartTime, BleRequester session) {
        return this.ecuService.setVirtualKeyEnabled(this.ecuSession.getVehicleId(), true)
                .y(new SyncMapper(session, this.timeSyncChannel, this.userAuthenticationController))
                // Call to TLS session
                .t(__ -> timeSyncAuthenticateStartTime.set(new DateTime()))
                .u(result -> this.logTlsSession(timeSyncAuthenticateStartTime, result));
    }

    /**
     * Example: an empty list yields T(new SyncResult(true)) and nothing is sent. Any non-empty
     * list runs a full syncEcuMessages for the session.
     */
    private yu.a_2<SyncResult> syncEcuMessages(BleSubscriber subscriber, List<?> messages) {
        if (!messages.isEmpty()) {
            Plop.d("New ecu messages received");
            return this.keyStore.syncEcuMessages(subscriber, this.ecuSession).V();
        } else {
            return g_2.T(new SyncResult(true));
        }
    }

    private static a0_2<SessionTask.Result> createAuthenticatedSession(BleRequester session,
                                                                       SecurityController security,
                                                                       UserAuthenticationController sessionService,
                                                                       entity.Item virtualKey) {
        // Passes false to authenticate, routes errors through LegacyAuthErrorHandler via M, and
        // hands the TlsResult to mapResult via E.
        return security.authenticate(new ChannelAdapter(session), virtualKey, false)
                .M(new LegacyAuthErrorHandler(sessionService))
                .E(TimeSyncTask::mapResult);
    }

    public static a0_2<SessionTask.Result> createSession(BleRequester session, SecurityController security,
                                                         UserAuthenticationController sessionService,
                                                         entity.Item virtualKey) {
        return createAuthenticatedSession(session, security, sessionService, virtualKey);
    }

    @Override
    public do_.w_2<SessionTask.Result> execute(RequestContext context) {

        // One holder serves both the ECU sync and TLS stage timings; afterEcuSync passes it on so
        // authenticate can reuse it.
        final AtomicReference<DateTime> timeSyncDateHolder = new AtomicReference<>();

        // Throws ClassCastException unless the context is a BleConnection.
        BleConnection requestContext = (BleConnection) context;
        BleSubscriber subscriber = requestContext.getSubscriber();
        BleRequester session = requestContext.getTransport();

        // Started first; release stops it, and calls stopSync for the time sync begun next.
        this.userAuth.start(subscriber, this.ecuSession);

        /* TIME SYNC */
        this.authRepository.startSync(subscriber, this.ecuSession);

        final AtomicReference<DateTime> timeSyncStartTimeHolder = new AtomicReference<>();
        // The sync state is always fetched here; t stores the start and u logs the elapsed time.
        return this.authRepository.fetchSyncState(subscriber, this.ecuSession)
                .t(__ -> timeSyncStartTimeHolder.set(new DateTime()))
                .u(syncState -> {
                    DateTime stopDate = new DateTime();
                    Plop.d("[SPEED] [TIME SYNC] [%s]", HexFormatter.formatDuration(timeSyncStartTimeHolder.get(), stopDate));
                })
                .y(syncState -> {
                            // Example: either lack-of-connection state returns w with a
                            // KaaSBleTimeSyncException, so no ECU sync or authentication starts;
                            // any other state continues.
                            switch (syncState) {
                                case NEEDED_BUT_NO_INTERNET_CONNECTION:
                                case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                                    return do_.w_2.w(KaaSBleTimeSyncException::new);

                                default:
                                    break;
                            }

                            /* ECU */
                            return this.ecuConfig.isSet(this.ecuSession)
                                    ? this.authenticate(timeSyncDateHolder, session)
                                    : this.keyStore.syncEcuMessages(subscriber, this.ecuSession)
                                    .t(__ -> timeSyncDateHolder.set(new DateTime()))
                                    .u(sent -> {
                                        DateTime stopDate = new DateTime();
                                        Plop.d("[SPEED] [ECU MSG SYNC] [%s]", HexFormatter.formatDuration(timeSyncDateHolder.get(), stopDate));
                                    })
                                    // ECU messages synced
                                    .y(result -> this.afterEcuSync(timeSyncDateHolder, session, result));
                        }
                )
                .u(sessionOk -> this.onSessionResult(subscriber, sessionOk));
    }

    /**
     * A failed ECU sync only logs a warning; authentication runs in both cases.
     */
    private a0_2<SessionTask.Result> afterEcuSync(final AtomicReference<DateTime> timeSyncAuthenticateStartTime,
                                                  BleRequester session, SyncResult result) {
        if (!result.isSuccessful()) {
            Plop.w("Impossible to synchronize some ecu messages");
        }

        return this.authenticate(timeSyncAuthenticateStartTime, session);
    }

    /**
     * On success, subscribes to observeMessages. Each emitted list goes through syncEcuMessages,
     * the outcome or error is logged, and the subscription is stored for release.
     */
    private void onSessionResult(BleSubscriber subscriber, SessionTask.Result result) {
        if (result.isSuccessful()) {
            this.syncDisposable = this.keyStore.observeMessages(this.ecuSession)
                    .L(observedMessages -> this.syncEcuMessages(subscriber, observedMessages))
                    .l0(sent -> Plop.d("Ecu messages successfully = %s sent to RCK2 ",
                                    Boolean.valueOf(sent.isSuccessful())),
                            error -> Plop.e(error, "An unexpected error occurred while ecu messages were retrieved"));
        }
    }

    /**
     * INVALID_KEY and TLS_ALERT both become AUTHENTICATION_FAILED; anything other than these and
     * SUCCESSFUL becomes ERROR_UNKNOWN.
     */
    private static SessionTask.Result mapResult(SecurityController.TlsResult result) {
        switch (result) {
            case SUCCESSFUL:
                return SessionTask.Result.SUCCESSFUL;
            case INVALID_KEY:
            case TLS_ALERT:
                return SessionTask.Result.AUTHENTICATION_FAILED;
            default:
                return SessionTask.Result.ERROR_UNKNOWN;
        }
    }

    @Override
    public void release() {
        // Order: channel reset, command sender stop, time sync stop, then the ECU message
        // subscription if one was started.
        this.timeSyncChannel.reset();
        this.userAuth.stop();
        this.authRepository.stopSync();

        if (this.syncDisposable != null) {
            this.syncDisposable.dispose();
        }
    }
}
