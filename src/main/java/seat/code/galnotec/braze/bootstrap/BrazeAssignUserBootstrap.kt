/*
 * At startup, configures the Braze SDK in a background block and, when the Braze feature flag is
 * on, follows the signed-in session stream so that every success outcome assigns the user to
 * Braze. Failure outcomes are ignored.
 */
package seat.code.galnotec.braze.bootstrap

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import authusecase.GetSignedInStreamUseCase
import brazeinjection.brazeDi
import brazesdk.BrazeConfigurator
import brazeusecase.AssignUserUseCase
import app.threading.bg as launchInBackground
import app.config.FeatureFlags
import org.kodein.di.instance
import mobility.service.Outcome
import app.threading.bg as background

class BrazeAssignUserBootstrap : Initializer<Unit> {
    private val application: Application by brazeDi.instance()
    private val getSignedInStreamUseCase: GetSignedInStreamUseCase by brazeDi.instance()
    private val assignUserUseCase: AssignUserUseCase by brazeDi.instance()

    override fun create(context: Context) {
        background {
            initializeBrazeSdk()

            if (FeatureFlags.current().isBrazeEnabled()) {
                subscribesTo { state ->
                    when (state) {
                        Outcome.Success -> assignUser()
                        Outcome.Failure -> onSignedOut()
                    }
                }
            }
        }
    }

    /**
     * An empty list means startup runs this initializer without waiting on any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()

    /**
     * Each success outcome starts its own background block for the use case rather than running it
     * inside the collector.
     */
    private fun assignUser() = launchInBackground { assignUserUseCase() }

    private fun onSignedOut() = Unit

    private fun initializeBrazeSdk() {
        BrazeConfigurator(application).configure()
    }

    /**
     * Collection suspends while the session flow keeps emitting.
     */
    private suspend fun subscribesTo(block: suspend (Outcome) -> Unit) {
        getSignedInStreamUseCase.getSessionFlow().collect { block(it) }
    }
}
