/*
 * Hosts a Compose screen in a plain activity. It takes the model name and vehicle group id from
 * query parameters of the launching intent's data URI, and it takes a navigator function from
 * velvaToDIAware(). The view model comes from a DI provider and is kept in the activity's
 * viewModelStore. All three values are handed to VelvaToScreen when the content is composed.
 */
package seat.code.galnotec.booking.estimates.ui.view

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import estimates.ui.VelvaToScreen
import velvato.viewmodel.VelvaToViewModel
import app.navigation.Screen
import mu.DIAware
import mu.direct
import mu.instance
import mu.provider
import org.kodein.di.DI
import vy.velvaToDIAware

class VelvaToActivity : AppCompatActivity(), DIAware {

    /**
     * Built lazily on first access, not when the activity is constructed.
     */
    override val di: DI by lazy { velvaToDIAware().di }

    /**
     * Receives a Context and a function that maps a String to a Screen. It is resolved from its
     * own velvaToDIAware() call, not from di.
     */
    private val navigator: (Context, (String) -> Screen) -> Unit
            by velvaToDIAware().instance()

    /**
     * Not cached: intent.data is read again on every access. requireNotNull throws
     * IllegalArgumentException with this message when there is no URI or no velvaToModelName
     * parameter.
     */
    private val modelName: String
        get() {
            return requireNotNull(intent?.data?.getQueryParameter("velvaToModelName")) {
                "The model argument must not be null."
            }
        }

    /**
     * Follows the same rules as modelName, using the velvaToVehicleGroupId parameter.
     */
    private val vehicleGroupId: String
        get() {
            return requireNotNull(intent?.data?.getQueryParameter("velvaToVehicleGroupId")) {
                "The vehicleGroupId argument must not be null."
            }
        }

    /**
     * The factory ignores modelClass and always returns a VelvaToViewModel. The unchecked
     * cast holds only because this lazy asks for that class. The provider runs only when
     * viewModelStore has no instance yet, so it survives configuration changes.
     */
    private val viewModel: VelvaToViewModel by ViewModelLazy(
        VelvaToViewModel::class,
        { viewModelStore },
        factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return direct.provider<VelvaToViewModel>().invoke() as T
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = ComposeView(this)
        view.apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // The lambda reads viewModel, vehicleGroupId and modelName only when the content is
            // composed. A missing query parameter therefore fails at composition, not at this
            // call.
            setContent {
                VelvaToScreen(
                    viewModel = viewModel,
                    navigator = navigator,
                    vehicleGroupId = vehicleGroupId,
                    model = modelName,
                )
            }
        }

        setContentView(view)
    }
}
