/*
 * Startup initializer that collects the session stream and fetches the push token each time the
 * stream reports success; failures are ignored. Collection runs inside launch, so create returns
 * without waiting for the stream.
 */
package seat.code.galnotec.push.bootstrap

import android.content.Context
import androidx.startup.Initializer
import app.auth.token.TokenUseCase
import app.di2.pushDI
import app.launcher.launch
import auth.usecase.SessionFlowUseCase
import mobility.service.Outcome
import org.kodein.di.instance

class RegisterDeviceForPushNotificationsBootstrap : Initializer<Unit> {

    private val getSignedInStreamUseCase: SessionFlowUseCase by pushDI.instance<SessionFlowUseCase>()
    private val registerDeviceUseCase: TokenUseCase by pushDI.instance<TokenUseCase>()

    override fun create(context: Context) {
        launch {
            // Every Success emission starts a new token fetch, so repeated successes fetch again.
            subscribesTo {
                when (it) {
                    Outcome.Success -> observeSignedInStream()
                    Outcome.Failure -> onCreated()
                }
            }
        }
    }

    private suspend fun subscribesTo(collector: suspend (Outcome) -> Unit) {
        getSignedInStreamUseCase.getSessionFlow().collect(collector)
    }

    private fun onCreated() = Unit

    private suspend fun observeSignedInStream() = registerDeviceUseCase.fetchToken()

    /**
     * An empty list means no other initializer has to run first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
