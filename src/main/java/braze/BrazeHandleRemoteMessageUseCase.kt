package braze

import android.content.Context
import arrow.core.Either
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** Hands a push message to Braze: Right(true) when Braze recognised and showed it, Right(false) when it is the app's own. */
class BrazeHandleRemoteMessageUseCase(private val context: Context) {
    fun handle(remoteMessage: RemoteMessage): Either<Throwable, Boolean> =
        Either.catch { BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, remoteMessage) }
}
