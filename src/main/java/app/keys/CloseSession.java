/*
 * Ends an SDK session in two stages. First the injected disconnect operation runs. Then
 * sessionClosedSingle resets or clears every store this class holds: the key repository, the
 * message API, the command API, the security controller, the session prefs and the secure
 * credential prefs. It then reports true. The wipe is chained as the step after the disconnect, so
 * the vehicle link is handled before the data behind it is cleared.
 */
package app.keys;

import do_.a0_2;
import do_.w_2;

import app.repository3.EcuCommandApi;
import app.repository3.EcuMessageApi;
import app.repository3.VirtualKeyApi;

import app.prefs.KaasPrefs;
import app.prefs.SecurePrefs;

import app.security.SecurityController;

import app.execution.Scheduler;

import app.context.OperationContext;

/**
 * Closes the current session.<br>
 * It disconnects from vehicle if any and erase all cached results.
 *
 * @see DisconnectVehicleOperation
 */
public class CloseSession extends BaseOperation<Boolean, Object> {

    private final SecurityController sessionCache;
    private final VirtualKeyApi repository;
    private final KaasPrefs sessionStore;
    private final SecurePrefs credentialStore;
    private final EcuMessageApi networkClient;
    private final EcuCommandApi deviceCache;
    private final DisconnectVehicleOperation closeUseCase;

    public CloseSession(OperationContext context, Scheduler backgroundScheduler, SecurityController sessionCache,
                        VirtualKeyApi repository, KaasPrefs sessionStore, SecurePrefs credentialStore,
                        EcuMessageApi networkClient, EcuCommandApi deviceCache, DisconnectVehicleOperation closeUseCase) {
        super(context);
        this.sessionCache = sessionCache;
        this.repository = repository;
        this.sessionStore = sessionStore;
        this.credentialStore = credentialStore;
        this.networkClient = networkClient;
        this.deviceCache = deviceCache;
        this.closeUseCase = closeUseCase;
    }

    @Override
    protected final String tag() {
        return "CloseSession";
    }

    @Override
    protected final w_2<Boolean> createSingle(Object o) {
        return closeUseCase.createSingle(null)
                .J(w_2.D(true))
                .y(this::sessionClosedSingle);
    }

    /**
     * The Boolean argument is ignored. The method emits true once every reset and clear below has
     * run, and it reports nothing about what each one did.
     */
    private a0_2<Boolean> sessionClosedSingle(Boolean ignored) {
        // The three caches are reset before the security controller releases its objects and
        // tokens, and the prefs are wiped last.
        repository.reset();
        networkClient.clear();
        deviceCache.reset();

        // clear objects and auth tokens
        sessionCache.release();

        sessionStore.clear();
        credentialStore.clear();                   // API key and secret key

        return w_2.D(true);
    }
}
