/*
 * Runs one BLE session for a vehicle key. execute starts the command sender, fetches or skips the
 * time sync state, and syncs ECU messages unless ecuConfig already marks the key. It then enables
 * the virtual key and runs TLS authentication through SyncResultMapper and createSession, with
 * errors handed to AuthErrorHandler. A successful result starts a subscription that syncs each new
 * batch of ECU messages; it is held in syncDisposable until release. AtomicReference holders carry
 * start times between callbacks so each stage's duration can be logged.
 */
package app.ecu.timesync;

import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.logging.Plop;

import auth.UserAuthenticationController;

import do_.a0_2;
import do_.g_2;

import eo.c_2;

import app.ble.BleConnection;
import app.ble.BleRequester;
import app.ble.BleSubscriber;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kaas.EcuCommandSender;
import kaas.EcuMessageSync;

import app.timesync.TimeSyncService;

import app.security.SecurityController;

import org.joda.time.DateTime;

import key.Item;

import app.repository3.VirtualKeyApi;

import w9.Sdk;

import app.prefs.SessionFlags;

import status.SyncResult;

import app.util.HexFormatter;
import ble.RequestContext;

import task.SessionTask;

public final class EcuTimeSyncTask implements SessionTask {

    private final EcuMessageSync keyStore;

    private final EcuCommandSender userAuth;

    private final TimeSyncService authRepository;

    private final SecurityController timeSyncChannel;

    private final VirtualKeyApi ecuService;

    private final SessionFlags ecuConfig;

    private final Item ecuSession;

    private final UserAuthenticationController userAuthenticationController;

    /**
     * When true, execute does not call fetchSyncState and uses a SKIPPED state directly.
     */
    private boolean timeSyncEnabled;

    /**
     * Holds the subscription started by onSessionResult. It stays null until a successful result
     * arrives and is disposed in release.
     */
    private c_2 syncDisposable;

    public EcuTimeSyncTask(EcuMessageSync keyStore, EcuCommandSender userAuth, TimeSyncService authRepository,
                           SecurityController timeSyncChannel, VirtualKeyApi ecuService, SessionFlags ecuConfig,
                           Item ecuSession, boolean timeSyncEnabled) {
        this.keyStore = keyStore;
        this.userAuth = userAuth;
        this.authRepository = authRepository;
        this.timeSyncChannel = timeSyncChannel;
        // The controller is taken from Sdk.shared rather than passed in; checkAuthError handles it
        // being null.
        this.userAuthenticationController = Sdk.shared.getUserAuthenticationController();
        this.ecuService = ecuService;
        this.ecuSession = ecuSession;
        this.ecuConfig = ecuConfig;
        this.timeSyncEnabled = timeSyncEnabled;
    }

    /**
     * Marks ecuSession in ecuConfig whatever the result, so later execute calls see isSet true and
     * go straight to authenticate. timeHolder must already hold the start time stored by
     * authenticate.
     */
    private void onTlsSessionEstablished(final AtomicReference<DateTime> timeHolder, SessionTask.Result result) {
        Item session = this.ecuSession;
        this.ecuConfig.setFlag(session);

        DateTime stopDate = new DateTime();
        Plop.d("[SPEED] [TLS SESSION] [%s]", HexFormatter.formatDuration(timeHolder.get(), stopDate));
    }

    /**
     * Only a successful result starts watching for ECU messages. Each emitted list runs through
     * syncEcuMessages, the outcome is logged, and the subscription is kept so release can dispose
     * it.
     */
    private void onSessionResult(BleSubscriber subscriber, SessionTask.Result result) {
        if (result.isSuccessful()) {
            this.syncDisposable = this.keyStore.observeMessages(this.ecuSession)
                    .L(session -> this.syncEcuMessages(subscriber, session))
                    .l0(sent -> Plop.d("Ecu messages successfully = %s sent to ACCM/ACCM+",
                                    Boolean.valueOf(sent.isSuccessful())),
                            error -> Plop.e(error, "An unexpected error occurred while ecu messages were retrieved"));
        }
    }

    private static a0_2<SessionTask.Result> createAuthenticatedSession(BleRequester session,
                                                                       SecurityController security,
                                                                       UserAuthenticationController sessionService,
                                                                       entity.Item virtualKey) {
        // Errors are handed to AuthErrorHandler through M, and the TlsResult goes to mapResult
        // through E.
        return security.authenticate(new ChannelAdapter(session), virtualKey, true)
                .M(new AuthErrorHandler(sessionService))
                .E(EcuTimeSyncTask::mapResult);
    }

    public static a0_2<SessionTask.Result> createSession(BleRequester session, SecurityController security,
                                                         UserAuthenticationController sessionService,
                                                         entity.Item virtualKey) {
        return createAuthenticatedSession(session, security, sessionService, virtualKey);
    }

    /**
     * Example: INVALID_KEY and TLS_ALERT both give AUTHENTICATION_FAILED; any value other than
     * these and SUCCESSFUL gives ERROR_UNKNOWN.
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
    public do_.w_2<SessionTask.Result> execute(RequestContext context) {

        // Shared by the ECU sync and authentication stages. The sync stores its start here, then
        // authenticate overwrites it, so each log measures its own stage.
        final AtomicReference<DateTime> timeHolder = new AtomicReference<>();

        // Any RequestContext other than a BleConnection throws ClassCastException here.
        BleConnection requestContext = (BleConnection) context;
        BleSubscriber subscriber = requestContext.getSubscriber();
        BleRequester session = requestContext.getTransport();


        this.userAuth.start(subscriber, this.ecuSession);

        /* TIME SYNC */
        final AtomicReference<DateTime> timeSyncStartTimeHolder = new AtomicReference<>();
        do_.w_2<app.timesync.SyncResult> forceKaasTimeSync;
        // Example: with the flag true, SKIPPED is used and 00:00.000 is logged. With it false, the
        // state comes from fetchSyncState and the time between the t and u callbacks is logged.
        if (this.timeSyncEnabled) {
            Plop.d("[SPEED] [TIME SYNC] [00:00.000]");
            forceKaasTimeSync = do_.w_2.D(app.timesync.SyncResult.SKIPPED);
        } else {
            forceKaasTimeSync = this.authRepository.fetchSyncState(subscriber, this.ecuSession)
                    .t(__ -> timeSyncStartTimeHolder.set(new DateTime()))
                    .u(state -> {
                        DateTime stopDate = new DateTime();
                        Plop.d("[SPEED] [TIME SYNC] [%s]",
                                HexFormatter.formatDuration(timeSyncStartTimeHolder.get(), stopDate));
                    });
        }

        return forceKaasTimeSync
                .y(syncState -> {
                    // Both lack-of-connection states end with a KaaSBleTimeSyncException, so
                    // neither ECU sync nor authentication starts. Every other state, SKIPPED
                    // included, falls through.
                    switch (syncState) {
                        case NEEDED_BUT_NO_INTERNET_CONNECTION:
                        case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                            return do_.w_2.w(KaaSBleTimeSyncException::new);

                        default:
                            break;
                    }

                    // If ecuConfig marks the session, ECU sync is skipped; otherwise messages are
                    // synced first and afterEcuSync then authenticates.
                    return this.ecuConfig.isSet(this.ecuSession)
                            ? this.authenticate(timeHolder, session)
                            : this.keyStore.syncEcuMessages(subscriber, this.ecuSession)
                            .t(__ -> timeHolder.set(new DateTime()))
                            .u(sent -> {
                                DateTime stopDate = new DateTime();
                                Plop.d("[SPEED] [ECU MSG SYNC] [%s]",
                                        HexFormatter.formatDuration(timeHolder.get(), stopDate));
                            })
                            .y(sent -> this.afterEcuSync(timeHolder, session, sent));
                }
        )
                .u(sessionOk -> this.onSessionResult(subscriber, sessionOk));
    }

    /**
     * Enables the virtual key for the session's vehicle. SyncResultMapper then opens the TLS
     * session with the Item it receives, and u hands the result to onTlsSessionEstablished.
     */
    private do_.w_2<SessionTask.Result> authenticate(final AtomicReference<DateTime> timeHolder,
                                                     BleRequester session) {
        return this.ecuService.setVirtualKeyEnabled(this.ecuSession.getVehicleId(), true)
                .y(new SyncResultMapper(session, this.timeSyncChannel, this.userAuthenticationController))
                // Call to TLS session
                .t(__ -> timeHolder.set(new DateTime()))
                .u(result -> this.onTlsSessionEstablished(timeHolder, result));
    }

    private a0_2<SessionTask.Result> afterEcuSync(final AtomicReference<DateTime> timeHolder,
                                                  BleRequester session, SyncResult result) {
        // A failed sync is only logged; authentication runs either way.
        if (!result.isSuccessful()) {
            Plop.w("Impossible to synchronize some ecu messages");
        }

        return this.authenticate(timeHolder, session);
    }

    /**
     * Example: an empty list gives T(new SyncResult(true)) without touching the store. A non-empty
     * list triggers a full keyStore.syncEcuMessages for the session.
     */
    private yu.a_2<SyncResult> syncEcuMessages(BleSubscriber subscriber, List<?> messages) {
        if (!messages.isEmpty()) {
            Plop.d("New Ecu messages received");
            return this.keyStore.syncEcuMessages(subscriber, this.ecuSession).V();
        } else {
            return g_2.T(new SyncResult(true));
        }
    }

    @Override
    public void release() {
        this.timeSyncChannel.reset();
        this.userAuth.stop();

        // syncDisposable stays null when no successful result arrived, hence the check.
        if (this.syncDisposable != null) {
            this.syncDisposable.dispose();
        }
    }
}
