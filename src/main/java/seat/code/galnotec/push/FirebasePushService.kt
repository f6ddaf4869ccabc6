/*
 * Keeps the push token in sync with the backend and sends incoming push messages to the right
 * renderer. For a new token, the session is refreshed first and the token is saved only after that
 * succeeds. Incoming messages go to the Braze handler when the flag is on. Messages it does not
 * claim, and every message when the flag is off, are built and shown by the local notification
 * factory.
 */
package seat.code.galnotec.push

import app.auth.token.TokenUseCase
import app.di2.pushDI
import app.threading.await
import app.threading.perform
import arrow.core.Either
import arrow.core.flatMap
import auth.usecase.SessionRefreshUseCase
import braze.BrazeHandleRemoteMessageUseCase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import failure.SessionRefreshError
import app.config.FeatureFlags
import logging.Logger
import org.kodein.di.instance
import push.notification.NotificationFactory
import result.Result
import result.toEither

class FirebasePushService : FirebaseMessagingService() {

    private val imLoggedInUseCase: SessionRefreshUseCase by pushDI.instance<SessionRefreshUseCase>()
    private val registerDeviceUseCase: TokenUseCase by pushDI.instance<TokenUseCase>()
    private val notificationRendererFactory: NotificationFactory by pushDI.instance<NotificationFactory>()
    private val brazeHandleRemoteMessageUseCase: BrazeHandleRemoteMessageUseCase by pushDI.instance<BrazeHandleRemoteMessageUseCase>()

    /**
     * Read once per service instance on first access, so a later flag change applies only to a new
     * instance.
     */
    private val brazeEnabled: Boolean by lazy { FeatureFlags.getInstance().isBrazeEnabled() }

    override fun onNewToken(token: String) {
        perform {
            // The token is saved only if the session refresh succeeds. A NotAuthorized refresh
            // counts as a normal signed-out state and ends quietly, and any other failure is
            // logged.
            imLoggedIn()
                .flatMap { registerDevice(token) }
                .fold(
                    ifLeft = {
                        when (it) {
                            is SessionRefreshError.NotAuthorized -> onTokenSynced()
                            else -> Logger.error("Error updating device's push notifications token: $it")
                        }
                    },
                    ifRight = { onTokenSynced() }
                )
        }
    }

    private suspend fun imLoggedIn() = await {
        imLoggedInUseCase.refreshSession()
    }

    private suspend fun registerDevice(token: String) = await {
        // toEither converts the Result so it chains in the same Either as the session refresh.
        registerDeviceUseCase.saveToken(token).toEither()
    }

    private fun onTokenSynced() = Unit

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val isBrazeEnabled = brazeEnabled
        when {
            isBrazeEnabled -> handleBrazeCheckedMessage(remoteMessage)
            !isBrazeEnabled -> handleNonBrazeMessage(remoteMessage)
        }
    }

    private fun handleNonBrazeMessage(remoteMessage: RemoteMessage): Result<Unit, Unit> {
        // The notification is shown only when the factory builds one from the data map;
        // onMessageReceived ignores the returned Result.
        return notificationRendererFactory.createNotification(remoteMessage.data).flatMap { notification ->
            notification.show(remoteMessage)
        }
    }

    private fun handleBrazeCheckedMessage(remoteMessage: RemoteMessage) {
        brazeHandleRemoteMessageUseCase.handle(remoteMessage).fold(
            ifLeft = {
                Logger.error("This case should not happen")
            },
            ifRight = { isBraze ->
                when (isBraze) {
                    // Right(false) means Braze did not claim the message, so local rendering takes
                    // over. Right(true) means Braze already displayed it.
                    false -> handleNonBrazeMessage(remoteMessage)
                    true -> Logger.info("This Remote Message originated from Braze and a push notification was displayed.")
                }
            }
        )
    }
}
